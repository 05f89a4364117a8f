// Stand-in for MobLink's Scene: a deep-link scene (source, path, parameters) handed to a
// SceneRestorable. No MobLink service runs here, so none is delivered by it.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String source;
    public String path;
    public HashMap<String, Object> params;

    @Override
    public String toString() {
        return "Scene{source=" + source + ", path=" + path + ", params=" + params + "}";
    }
}
