/*
 * Callback that receives a raw response string plus a G.SourceAPI_* tag naming its request.
 */
package in.calbelio.isplcustomercare.API;

public interface TaskCompleted {
    void onTaskComplete(String data,String TypeAPI);
}
