// Stand-in for the BokeCC live SDK's Viewer, the logged-in viewer (SDK not served): see DWLive. The app reads none
// of its members.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
