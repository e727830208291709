/*
 * Singleton front end that turns start, stop, pause, resume and reschedule requests into Commands
 * posted to a handler on its own work thread. Setup runs once, on an explicit init or lazily on
 * the first command: it builds thread pools, the scheduler engine and its task storage, the work
 * thread, the download directory and a network listener, then posts the one-time sync command.
 * Tasks are tracked in two concurrent maps keyed by uri, one for downloads and one for uploads,
 * which the scheduler side fills and queries, for example to count running tasks. Regaining a
 * connection posts a delayed download reschedule.
 */
package com.xiaomi.filetransfer.core;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.filetransfer.db.TaskStorage;
import com.xiaomi.filetransfer.engine.SchedulerEngine;
import com.xiaomi.filetransfer.utils.Logger;
import com.xiaomi.filetransfer.utils.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public class TransMgr {
    /**
     * Lock shared by init and ensureInit so two first callers cannot both build the components.
     */
    private Object mInitSyncObj = new Object();

    private SchedulerEngine mSchedulerEngine;
    private TaskStorage mTaskStorage;
    private static TransMgr sInstance;

    /**
     * Keyed by the task's uri string, so adding a task with the same uri replaces the earlier one;
     * mUploadTask follows the same rule.
     */
    private ConcurrentHashMap<String,Task> mDownloadTasks = new ConcurrentHashMap<String,Task>();
    private ConcurrentHashMap<String,Task> mUploadTask = new ConcurrentHashMap<String, Task>();
    private Context mContext;
    private ThreadPoolExecutor mDownloadPool;
    private ThreadPoolExecutor mUploadPool;
    private Configuration mConfiguration;
    private Executor mCallbackExecutor;

    private HandlerThread mWorkThread;
    private SchedulerHandler mScheduler;
    /**
     * Set once all components exist and before the sync command is posted.
     */
    private boolean mInited;
    /**
     * Makes notifySchdulerSyncTask a one-shot call.
     */
    private boolean mSynced;
    // the monitor holds its listeners weakly, so the manager keeps this one
    private NetChangeListener mNetChangeListener;

    /**
     * Keeps only the application context, so the process-wide singleton never holds a
     * shorter-lived context such as an Activity.
     */
    private TransMgr(Context context){
        if(context instanceof Application) {
            this.mContext = context;
        }else{
            this.mContext = context.getApplicationContext();
        }

        Logger.setPrintLog(true);
    }

    /**
     * Initializes the manager; only the first initialization takes effect.
     * @param config
     */
    public void init(Configuration config){
        synchronized(mInitSyncObj){
            doInit(config);
        }
    }

    /**
     * The context from the first call builds the instance; contexts passed later are ignored.
     */
    public static synchronized TransMgr getInstance(Context context){
        if(sInstance == null){
            sInstance = new TransMgr(context);
        }
        return sInstance;
    }

    private void ensureInit(){
        synchronized(mInitSyncObj){
            doInit(null);
        }
    }

    /**
     * Order matters: the pools read mConfiguration, and the work thread's handler takes
     * mSchedulerEngine, so the engine must exist first. mInited is set before initTasks because
     * initTasks posts through sendCmd, which re-enters doInit through the reentrant lock on the
     * same thread; with the flag still false that would build everything again.
     */
    public void doInit(Configuration config){
        if(!mInited){
            if(config == null){
                mConfiguration = new Configuration();
            }else{
                mConfiguration = config;
            }
            initThreadPools();
            initTransEngine();
            initScheduleThread();
            initDownloadDir();
            initNetStatusListener();
            mInited = true;
            initTasks();
        }
    }

    private void initThreadPools(){

        createDownlaodThreadPool();
        createUploadThreadPool();
    }

    private void initScheduleThread(){
        if(mWorkThread == null){
            mWorkThread = new HandlerThread("TransMgr Work Thread");
            mWorkThread.start();
            mScheduler = new SchedulerHandler(mWorkThread.getLooper(), this, mSchedulerEngine);
        }
    }

    private void initTransEngine(){
        // The default callback executor goes to the engine, and the storage comes from the engine,
        // so findTask(String) reads what the engine stores.
        mCallbackExecutor = ThreadUtil.defaultCallbackExecutor();
        mSchedulerEngine = new SchedulerEngine(this, mCallbackExecutor);
        mTaskStorage = mSchedulerEngine.getTaskStorage();
    }

    private void initDownloadDir(){
        // mkdir creates only the last directory of the path, not missing parents.
        if(TextUtils.isEmpty(mConfiguration.mTargetDownPath)) {
            mConfiguration.mTargetDownPath = getDefaultDownloadPath(mContext);
        }

        File file = new File(mConfiguration.mTargetDownPath);
        if(!file.exists()){
            file.mkdir();
        }
    }

    private void initNetStatusListener(){
        NetWorkStatusMonitor netWorkMonitor = new NetWorkStatusMonitor(mContext);
        mNetChangeListener = new NetChangeListener();
        netWorkMonitor.registNetChangeListener(mNetChangeListener);
    }

    private void initTasks(){
        notifySchdulerSyncTask();
    }

    public void sendCmd(Command cmd){
        sendCmd(cmd, 0);
    }

    /**
     * The command code becomes the message "what". Without an earlier init, the default settings
     * are used.
     */
    public void sendCmd(Command cmd, long delay) {
        // mScheduler is null until init, so the lazy init has to come first; the delay is in
        // milliseconds.
        ensureInit();
        Message msg = mScheduler.obtainMessage(cmd.getCmd(), cmd);
        mScheduler.sendMessageDelayed(msg, delay);
    }

    private void createDownlaodThreadPool(){
        mDownloadPool = ThreadUtil.createTransferThreadPool(getMaxDownloadTasks(), "download thread");
        // Idle core threads end after the keep-alive, so a pool holds no threads between
        // transfers.
        mDownloadPool.allowCoreThreadTimeOut(true);
    }

    public ThreadPoolExecutor getDownloadPool(){
        return mDownloadPool;
    }

    public ThreadPoolExecutor getUploadPool() {
        return mUploadPool;
    }

    private void createUploadThreadPool(){
        mUploadPool = ThreadUtil.createTransferThreadPool(getMaxUploadTasks(), "upload thread");
        mUploadPool.allowCoreThreadTimeOut(true);
    }

    /* API */
    public void start(Request req){
        sendCmd(new Command(Command.CmdType.START, req));
    }

    public void stop(Request req){
        sendCmd(new Command(Command.CmdType.STOP, req));
    }

    public void pause(Request req){
        sendCmd(new Command(Command.CmdType.PAUSE, req));
    }

    public void resume(Request req){
        sendCmd(new Command(Command.CmdType.RESUME, req));
    }

    /**
     * Returns a path only for a task whose stored state is SUCCESS; an unknown task, another
     * state, or a call before init yields null.
     */
    public String findDownloadedFile(String uri){
        Task task = findTask(uri);
        if(task == null || task.getStateCode() != State.TaskState.SUCCESS){
            return null;
        }else{
            return (task.getFile());
        }
    }

    public Task findTask(String uri){
        if(mTaskStorage != null){
            return mTaskStorage.getTask(uri);
        }else{
            return null;
        }
    }

    /**
     * Looks in the in-memory map, where any type other than DOWNLOAD means upload. A found task
     * gets the request's callback, but a null callback leaves the old one, since setCallback
     * ignores null.
     */
    public Task findTask(Request req) {
        if (req == null) {
            return null;
        }
        ConcurrentHashMap<String,Task> tasks = null;
        if (req.getRequestType() == Request.TransType.DOWNLOAD) {
            tasks = mDownloadTasks;
        }else{
            tasks = mUploadTask;
        }

        Task task = tasks.get(req.mUri);
        if (task != null) {
            task.setCallback(req.mCallback);
        }
        return task;
    }

    public int findRunningTaskCount(int type){
        int count = 0;
        ConcurrentHashMap<String,Task> tasks = null;
        if(type == Request.TransType.DOWNLOAD){
            tasks = mDownloadTasks;
        }else{
            tasks = mUploadTask;
        }

        // Iteration over the concurrent map is weakly consistent, so the count is a snapshot that
        // may miss changes made meanwhile.
        for (Map.Entry<String,Task> entry : tasks.entrySet()) {
            if(entry.getValue().getStateCode() == State.TaskState.RUNNING){
                count++;
            }
        }

        return count;
    }

    /**
     * Reads mConfiguration, which exists only after doInit.
     */
    public int getMaxDownloadTasks(){
      return mConfiguration.mMaxDownloadTasks;
    }

    public int getMaxUploadTasks(){
        return mConfiguration.mMaxUploadTask;
    }

    public void addDownloadTask(Task task){
        if(task != null){
            mDownloadTasks.put(task.getUriString(), task);
        }
    }

    public void addDownlaodTasks(ArrayList<Task> tasks){
        if(tasks != null && !tasks.isEmpty()){
            for(Task task : tasks){
                addDownloadTask(task);
            }
        }
    }

    /**
     * Removes whichever task is stored under this uri, even if it is a different object.
     */
    public void removeDownloadTask(Task task){
        if(task != null){
            mDownloadTasks.remove(task.getUriString());
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter what the manager tracks.
     */
    public ConcurrentHashMap<String, Task> getDownloadTasks(){
        return mDownloadTasks;
    }

    public ConcurrentHashMap<String, Task> getUplaodTasks() {
        return mUploadTask;
    }

    public void  addUploadTask(Task task) {
        if (task != null) {
            mUploadTask.put(task.getUriString(), task);
        }
    }

    public void addUploadTasks(ArrayList<Task> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            for (Task task : tasks) {
                addUploadTask(task);
            }
        }
    }

    public Context getContext(){
        return mContext;
    }

    public Configuration getConfiguration(){
        return mConfiguration;
    }

    /**
     * Prefers the app-specific external "download" folder while external storage is mounted,
     * otherwise the internal files directory.
     */
    private static String getDefaultDownloadPath(Context ctx){
        String downloadPath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadPath = ctx.getExternalFilesDir("download").getAbsolutePath();
        }

        if (downloadPath == null) {
            downloadPath = ctx.getFilesDir().getAbsolutePath();
        }

        return downloadPath;
    }

    public class NetChangeListener implements NetWorkStatusMonitor.NetWorkChangeListener {
        @Override
        public void onNetWorkChangeListener(NetWorkStatusMonitor.ConnectInfo connectInfo) {
            // Other connection states are ignored; only a new connection triggers rescheduling.
            if(connectInfo.mConnectStatus == NetworkInfo.State.CONNECTED){
                notifySchdulerOnNetConnected();
            }
        }
    }

    public void notifySchdulerOnNetConnected(){
        // Only downloads are rescheduled, half a second after the connection comes back.
        notifySchdulerTransfer(Request.TransType.DOWNLOAD, 500);
    }

    public void notifySchdulerTransfer(int type, long delay){
        // The request exists only to carry the transfer type for command 5; its url is a fixed
        // marker, and an upload's file is any existing path, as UploadRequest requires one.
        Request rescheduleReq = null;
        if(type == Request.TransType.DOWNLOAD){
            rescheduleReq = new DownloadRequest.Builder().setUrl("http://download/reschduler").build();
        }else{
            rescheduleReq = new UploadRequest.Builder().setUrl("http://upload/reschduler")
                    .setFile(mContext.getFilesDir().getPath()).build();
        }
        sendCmd(new Command(Command.CmdType.RESCHDULE, rescheduleReq), delay);
    }

    /**
     * Throws on a second call; doInit calls it once through initTasks, and the flag is set after
     * the command is posted.
     */
    public void notifySchdulerSyncTask(){
        if(mSynced){
            throw new RuntimeException("sync task only can run one time!!!");
        }
        sendCmd(new Command(Command.CmdType.SYNCTASK, null));
        mSynced = true;
    }
}
