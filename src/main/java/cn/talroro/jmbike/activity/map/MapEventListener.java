/*
 * Callback that delivers an integer map event code to a listener such as MapController.
 */
package cn.talroro.jmbike.activity.map;

public interface MapEventListener{
    void onEvent(int msg);
}
