/*
 * Runs a service that sends the device position to a server for a set of task ids every two
 * minutes. A start with a taskId extra adds that id to the shared AppConstants.taskIds list if it
 * is absent, rebuilds the comma-separated taskId string and reports at once. A start with action
 * "2" cancels the timer and stops the service. A Timer created in onCreate calls update, which
 * sends a PUT once getLocation has supplied a non-zero longitude and otherwise asks App for a
 * position. A successful reply replaces AppConstants.taskIds with the server's list.
 */
package com.brabeno.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service implements App.YDTLocationListener {
    /**
     * Both stay zero until getLocation receives a fix, and update treats a longitude of exactly 0
     * as having no position.
     */
    private double longitude;
    private double latitude;
    /**
     * Comma-separated ids sent as the taskId parameter, for example "7,9"; while it is empty,
     * update does nothing.
     */
    private String taskId = "";
    private int upTime = 120 * 1000;//2分钟
    private boolean isHas = false;
    private Timer timer;
    private MyBinder myBinder = new MyBinder();
    /**
     * Start ids, one appended per onStartCommand call; the newest is removed again when a start
     * repeats a known id or stops the service.
     */
    private List<Integer> tasks = new ArrayList<Integer>();
    /**
     * Ids already started with action "1", used to spot a repeated start for the same id.
     */
    private List<String> taskIds = new ArrayList<String>();

    public LocationService() {
    }

    public class MyBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.log("onCreate");
        timer = new Timer();
        // The first run comes 100 ms after creation, then one every upTime ms (120000), on the
        // Timer's background thread rather than the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LocationService.this.update();
            }
        }, 100, upTime);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The startId is recorded before any checks, so the removals below can take it back off.
        tasks.add(startId);
        // A start with no taskId and an action other than "2" falls straight through to the
        // return, as does the null intent a sticky restart can deliver.
        if(intent != null && (intent.getStringExtra("taskId") != null || "2".equals(intent.getAction()))){
            if(intent.getStringExtra("taskId") != null){
                String id = intent.getStringExtra("taskId");
                // An id is added only if it is absent, then taskId joins every entry with commas;
                // for example list [7] plus an incoming 9 gives [7, 9] and "7,9", while an
                // incoming 7 leaves "7".
                if(AppConstants.taskIds.size()>0) {
                    isHas = false;
                    for (int i = 0; i < AppConstants.taskIds.size(); i++) {
                        if (id.equals(AppConstants.taskIds.get(i))) {
                            isHas = true;
                        }
                    }
                    if (isHas) {
                        if(AppConstants.taskIds.size() == 1){
                            taskId = AppConstants.taskIds.get(0);
                        }else {
                            taskId = "";
                            for (String id1 : AppConstants.taskIds) {
                                taskId += (TextUtils.isEmpty(taskId) ? "" : ",") + id1;
                            }
                        }
                    } else {
                        AppConstants.taskIds.add(id);
                        taskId = "";
                        for (String id2 : AppConstants.taskIds) {
                            taskId += (TextUtils.isEmpty(taskId) ? "" : ",") + id2;
                        }
                    }
                }else{
                    AppConstants.taskIds.add(id);
                    if(AppConstants.taskIds.size() == 1){
                        taskId = AppConstants.taskIds.get(0);
                    }else {
                        taskId = "";
                        for (String id1 : AppConstants.taskIds) {
                            taskId += (TextUtils.isEmpty(taskId) ? "" : ",") + id1;
                        }
                    }
                }
                // Reports at once instead of waiting up to upTime for the next tick.
                update();
            }
            // i is declared outside the loop so that i == taskIds.size() afterwards means no break
            // happened: the id is new, or the action is "2", which never breaks.
            int i = 0;
            for (i = 0; i < taskIds.size(); i++) {
                if (!"2".equals(intent.getAction()) && taskIds.get(i).equals(intent.getStringExtra("taskId"))) {
                    Logs.log("    已有服务不在启动 id=" + tasks.get(tasks.size() - 1) + "  size=" + tasks.size());
                    // The Integer argument selects List.remove(Object), removing the first entry
                    // equal to the newest startId rather than an index.
                    tasks.remove(tasks.get(tasks.size() - 1));
                    break;
                }
            }
            if (taskIds.size() == i) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("1")) {
                        // Rebuilt from the shared list, which already holds this id from the block
                        // above.
                        taskId = TextUtils.join(",", AppConstants.taskIds);
                        taskIds.add(intent.getStringExtra("taskId"));
                        Logs.log("启动服务 id=" + startId);
                    } else if (action.equals("2")) {
                        // The timer is cancelled and nulled before stopSelf, so onDestroy's null
                        // check skips a second cancel.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        if (tasks.size() > 0) {
                            Logs.log("      关闭服务 id=" + tasks.get(tasks.size() - 1) + "  size=" + tasks.size());
                            tasks.remove(tasks.get(tasks.size() - 1));
                        }
                        stopSelf();
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent when no start is pending.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void update() {
        if (!TextUtils.isEmpty(taskId)) {
            if (longitude == 0) {
                // no position yet: request one and report on the next tick
                App.getInstance().setYDTLocationListener(this);
                // The result reaches getLocation through the listener registered just above.
                App.getInstance().startGetCurrentLocation(this);
            } else {
                String mySendNoteUrl = "http://api.example:8080/api/app/repair/updateWorkerLocationNew";
                // Every value goes in the query string even though the method is PUT; the
                // coordinates become text by plain double concatenation, so 116.4 becomes "116.4".
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
                params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("taskId", taskId);
                params.addQueryStringParameter("longitude", longitude + "");
                params.addQueryStringParameter("latitude", latitude + "");
                Logs.log("\n******************************   ");
                Logs.log(params);
                HttpUtils http = HttpTools.getHttpUtils();
                if (longitude != 0) {
                    http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            // A JSONException is caught and printed; AppConstants.taskIds changes
                            // only if parsing fails while entries are being copied.
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (obj.has("body")) {
                                    JSONObject body = obj.getJSONObject("body");
                                    if (body.has("taskIds")) {
                                        JSONArray taskIdArray = body.getJSONArray("taskIds");
                                        // The server's array replaces the shared list outright,
                                        // and an empty array empties it; the taskId string sent on
                                        // later ticks is rebuilt from this list only in
                                        // onStartCommand.
                                        AppConstants.taskIds.clear();
                                        for (int i = 0; taskIdArray.length() > 0 && i < taskIdArray.length(); i++) {
                                            AppConstants.taskIds.add(taskIdArray.getString(i));
                                        }
                                        Logs.log("result=" + result);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failure is only logged; the next timer tick sends again with the
                            // latest coordinates.
                            Logs.log("更新维修工位置" + s);
                        }
                    });
                }
            }
        }
    }
}
