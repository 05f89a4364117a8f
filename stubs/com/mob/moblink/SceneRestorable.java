// Stand-in for MobLink's SceneRestorable: an activity that can be opened with a deep-link Scene.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
