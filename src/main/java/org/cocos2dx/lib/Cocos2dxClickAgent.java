/*
 * Forwards game analytics calls to MobclickAgent through static methods, each passing the one
 * shared context stored by setContext. That context must be set before any other call, since every
 * method reads it as is. The overloads differ only in which MobclickAgent event variant they
 * reach.
 */
package org.cocos2dx.lib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxClickAgent {
    /**
     * Shared by every method below and replaced on each setContext call.
     */
    private static Context context;
    
    public static void setContext(Context context) {
        Cocos2dxClickAgent.context = context;
    }
    
    public static void clickAgentOnEvent(String event_id) { 
        MobclickAgent.onEvent(context,event_id);
    }
    
    public static void clickAgentOnEvent(String event_id,int num) { 
        MobclickAgent.onEvent(context,event_id,num);
    }
    
    public static void clickAgentOnEvent(String event_id,String label) { 
        MobclickAgent.onEvent(context,event_id,label);
    }
    
    public static void clickAgentOnEvent(String event_id,String label,int num) { 
        MobclickAgent.onEvent(context,event_id,label,num);
    }
    
    /**
     * The tags and values are paired by index; value must be at least as long as tag.
     */
    public static void clickAgentOnEvent(String event_id,String tag[],String value[]) { 
        Map<String,String> purchase = new HashMap<String, String>();
        for(int i=0;i<tag.length;i++){
        	// A tag repeated in the array keeps the value at its last index, since HashMap.put
        	// replaces the earlier entry.
        	purchase.put(tag[i],value[i]);
        }
        MobclickAgent.onEvent(context,event_id,purchase);
    }
    
    /**
     * Pairs with clickAgentOnEventEnd on the same event_id to time an event.
     */
    public static void clickAgentOnEventBegin(String event_id) { 
        MobclickAgent.onEventBegin(context,event_id);
    }
    
    public static void clickAgentOnEventEnd(String event_id) { 
        MobclickAgent.onEventEnd(context,event_id);
    }
    
    public static void clickAgentOnEventDuration(String event_id,long duration) { 
        MobclickAgent.onEventDuration(context,event_id,duration);
    }
    
    public static void clickAgentOnError(String error) { 
        MobclickAgent.reportError(context,error);
    }
    
    public static String getConfigParams(String key) {
        return MobclickAgent.getConfigParams(context,key);
    }
}
