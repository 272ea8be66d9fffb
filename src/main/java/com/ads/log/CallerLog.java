/*
 * Logging helpers that throw and catch a throwaway exception to read the call stack, so each
 * message is tagged with the frame of the method that called the helper. All of them except
 * logVerbose work this way.
 */
package com.ads.log;

import android.util.Log;

/**
 *   Log helpers that tag each message with the caller's stack frame.
 */
public class  CallerLog {
    public  static  void  logCallerInfo(){
        try{
            // Element 0 of the trace is this helper and element 1 is its caller. The length check
            // skips logging when no caller frame was recorded.
            throw  new Exception();
        } catch (Exception e){
            if (e.getStackTrace().length > 1){
                Log.i(e.getStackTrace()[1].toString(), "::info" );
            }
        }
    }
    public  static void  logObject(Object obj){
        try{
            throw  new Exception();
        } catch (Exception e){
            if (e.getStackTrace().length > 1){
                Log.i(e.getStackTrace()[1].toString(), obj + "" );
            }
        }
    }
    public  static  void  logErrorTrace(String info){

        try{
            throw  new Exception();
        } catch (Exception e){
            String tmpStr = "";
            // Starting at 1 drops this helper's own frame, and every frame after it is appended
            // with a separator, so two frames A and B give "A | B | ".
            for(int idx = 1; idx < e.getStackTrace().length; idx ++){
                tmpStr += e.getStackTrace()[idx].toString() + " | ";
            }
            if (e.getStackTrace().length > 1){
                Log.e(e.getStackTrace()[1].toString(),  info + " -> " + tmpStr);
            }

        }
    }
    public static void logDebug(String log){
        try{
            throw  new Exception();
        } catch (Exception e){
            if (e.getStackTrace().length > 1){
                Log.d(e.getStackTrace()[1].toString(), log);
            }
        }
    }


    public static void logInfo(String log){
            try{
                throw  new Exception();
            } catch (Exception e){
                if (e.getStackTrace().length > 1){
                    Log.i(e.getStackTrace()[1].toString(), log);
                }
            }

    }
    public static void logVerbose(String log){
        // Empty messages are dropped, and a null log throws NullPointerException here.
        if(!log.equals(""))
            Log.v("adswizz phantom debug", log);
    }
}
