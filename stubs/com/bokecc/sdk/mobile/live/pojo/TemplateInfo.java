// Stand-in for the BokeCC live SDK's TemplateInfo, the room's page template (SDK not served): see DWLive. The app reads none
// of its members.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
