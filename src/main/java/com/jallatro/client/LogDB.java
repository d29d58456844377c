/*
 * Queues log entries as numbered "typeN"/"logN" keys in the "jallatro_log" store, using
 * AbstractShare's get and put calls. A "logSize" counter tracks them, and addLog joins the queued
 * entries into one string and hands it to MessageManager.sendMsg, then resets the counter.
 */
package com.jallatro.client;

public class LogDB extends AbstractShare {

    private static LogDB db=new LogDB();
    public static LogDB getInstance(){
        return db;
    }
    private LogDB(){
        super("jallatro_log");
    }

    /**
     * 插入数据
     */
    public void addLog(String type,String log){
        try {
            //logSize存储第i个数值
            int logSize = getIntValue("logSize");
            // The counter is raised before the pair is stored, so the new entry lives at index
            // logSize and the queue spans indices 0 to logSize.
            putValue("logSize",logSize+1);
            putValue("type"+logSize,type);
            putValue("log"+logSize,log);
            //达到1条或退出时上传全部数据
            if (logSize+1>=1||"tuichu".equals(type)){
                StringBuilder sb=new StringBuilder();
                // For ("a","x") at index 0 and ("b","y") at index 1, the loop builds "a:x#b:y",
                // putting '#' only between entries.
                for (int i=0;i<logSize+1;i++){
                    //格式为：数值类型:数值内容#数值类型:数值内容
                    sb.append(getStringValue("type"+i, "0")+":");
                    sb.append(getStringValue("log"+i, "0"));
                    if (i<logSize){
                        sb.append("#");
                    }
                }
                // Resetting to 0 makes the next entry overwrite slot 0; older typeN/logN keys stay
                // stored until they are overwritten.
                putValue("logSize", 0);
                MessageManager.getInstance().sendMsg(sb.toString());
            }
        } catch (Exception e) {
        }
    }
    public void logAction(String action, String message){
        this.addLog(action, message);
    }
    /**
     * The int is turned into its decimal text, so 42 is logged as "42".
     */
    public void logAction(String action,int message){
        this.logAction(action,String.valueOf(message));
    }
}
