/*
 * Java side of the usphip2p native library. initial() loads the library, creates the shared
 * receiver map and runs native init, and deactivate() clears the map and runs native destroy.
 * Between those two calls, the other methods address a native object by its int id. Status
 * callbacks for an id are registered with UspSys under code 157. Raw data reaches onDataReceived,
 * which looks the id up in sCallback and passes the bytes to the DataReceiver stored by
 * setDataReceiverCallBack. The int constants are plain codes grouped by prefix, and none of them
 * is read by the methods in this class.
 */
package com.huawei.usp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * JNI wrapper for the usphip2p library. The data-receiver methods work only between initial() and
 * deactivate(). Outside that window sCallback is null, so setDataReceiverCallBack and
 * removeDataReceiverCallBack throw NullPointerException, and onDataReceived drops the data.
 */
public class UspHip2p
{
	public static final String TAG = "UspHip2p";
	public static final boolean DEBUG = false;
	
    /**
     * Reached through initial() and deactivate(), which also load the library and set or clear
     * sCallback; calling init or destroy directly skips those steps.
     */
    public static native int init();

    public static native int destroy();

    /**
     * datatype is an int here, but sendData takes a char, so only values 0 to 65535 can pass
     * through that wrapper.
     */
    public static native int send(int objId, int datatype,
            byte[] data);

    /**
     * hip2pUserType and ptcpPort go straight to native code, and nothing in this class checks
     * them.
     */
    public static native int objAlloc(int hip2pUserType, int ptcpPort);

    public static native void objFree(int objId);

    /**
     * setDataReceiverCallBack calls this before it stores the receiver, and does not check the
     * result.
     */
    public static native int initDataReceiver(int objID);

    /**
     * Reached through qosMeasureById, which logs the id before the native call.
     */
    public static native int qosMeasure(int objId);
    
    /**
     * Notification codes sit at 0xFF00 and above (ERR 0xFF00, TRAVERSAL_RST 0xFF01, NTPP_STATS
     * 0xFF02), well clear of the message and IE codes below.
     */
    public static final int JEN_UHIP2P_NTY_ERR = 0XFF00; // 错误告警
    public static final int JEN_UHIP2P_NTY_TRAVERSAL_RST = JEN_UHIP2P_NTY_ERR + 1; //穿越结果
    public static final int JEN_UHIP2P_NTY_NTPP_STATS = JEN_UHIP2P_NTY_ERR + 2;  // 上报穿越流程中打点内容
    
    
    public static final int JEN_UHIP2P_MSG_NOTIFY_STATUS = 0x0004; //>当前HIP2P OBJ所处在的状态
    public static final int JEN_UHIP2P_MSG_LINK_ERROR    = 0x0005; //>指示链接断了
    public static final int JEN_UHIP2P_MSG_QOS_REPORT  = 0x001F;
    
    /**
     * Traversal-result IEs are offsets from 0x0200, and every offset from 0 to 40 is used exactly
     * once. They are not declared in numeric order: DELAY_TIME (+15) is 0x020F, TRS_TIME_COST
     * (+16) is 0x0210 and HAND_TIME_COST (+18) is 0x0212. The set ends at DETECT_NAT_PORTS, +40,
     * which is 0x0228.
     */
    public static final int JEN_UHIP2P_TRVS_RST_IE_RST                   =       0x0200;     // 穿洞结果——内容为0或者1
    public static final int JEN_UHIP2P_TRVS_RST_IE_NET_OPERA            =    (JEN_UHIP2P_TRVS_RST_IE_RST+1);    // 本端移动运营商
    public static final int JEN_UHIP2P_TRVS_RST_IE_WLAN_TYPE           =     (JEN_UHIP2P_TRVS_RST_IE_RST+2);   // 本端wifi网络
    public static final int JEN_UHIP2P_TRVS_RST_IE_DATA_TYPE            =    (JEN_UHIP2P_TRVS_RST_IE_RST+3);   // 对端网络类型
    public static final int JEN_UHIP2P_TRVS_RST_IE_SUPT_UPNP            =    (JEN_UHIP2P_TRVS_RST_IE_RST+4);   // 对端是否支持UPNP
    public static final int JEN_UHIP2P_TRVS_RST_IE_SUPT_IPV6            =     (JEN_UHIP2P_TRVS_RST_IE_RST+5);  // 对端是否支持IPV6
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_NETWORK_TYPE                  =(JEN_UHIP2P_TRVS_RST_IE_RST+6);             //对端网络类型
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_NETWORK_OPERA                  =(JEN_UHIP2P_TRVS_RST_IE_RST+7);             //对端移动运营商
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_WLAN_TYPE                  =(JEN_UHIP2P_TRVS_RST_IE_RST+8);             //对端wiFi网络
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_DATA_TYPE                  =(JEN_UHIP2P_TRVS_RST_IE_RST+9);             //对端数据类型，tcp还是udp
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_SUPT_UPNP                  =(JEN_UHIP2P_TRVS_RST_IE_RST+10);            //对端是否支持upnp, 0--不支持，1--支持
    public static final int JEN_UHIP2P_TRVS_RST_IE_DST_SUPT_IPV6                  =(JEN_UHIP2P_TRVS_RST_IE_RST+11);            //对端是否支持IPv6，0--不支持，1--支持
    public static final int JEN_UHIP2P_TRVS_RST_IE_FLOW_CTL                  =(JEN_UHIP2P_TRVS_RST_IE_RST+12);                   // 1--有流控，0--无流控
    public static final int JEN_UHIP2P_TRVS_RST_IE_ROUTE                  =(JEN_UHIP2P_TRVS_RST_IE_RST+13);                       // 1--可以路由，0--不可路由
    public static final int JEN_UHIP2P_TRVS_RST_IE_TTL                  =(JEN_UHIP2P_TRVS_RST_IE_RST+14);                          // 5--10
    public static final int JEN_UHIP2P_TRVS_RST_IE_TRS_TIME_COST          =(JEN_UHIP2P_TRVS_RST_IE_RST+16);         //穿越时长(毫秒)
    public static final int JEN_UHIP2P_TRVS_RST_IE_NAT_TIME_COST          =(JEN_UHIP2P_TRVS_RST_IE_RST+17);         // 探测NAT观察时长(毫秒)
    public static final int JEN_UHIP2P_TRVS_RST_IE_DELAY_TIME             =(JEN_UHIP2P_TRVS_RST_IE_RST+15);        //通道切换愿意毫秒），对端收到多余非穿透预绑定数据包的处理方式，这里注意是一个相对时间
    public static final int JEN_UHIP2P_TRVS_RST_IE_BIND_TIME_COST                     =(JEN_UHIP2P_TRVS_RST_IE_RST+19);     //绑定延时(毫秒)
    public static final int JEN_UHIP2P_TRVS_RST_IE_P2P_TIME_COST                     =(JEN_UHIP2P_TRVS_RST_IE_RST+20);     //P2P流程总时长(毫秒)
    public static final int JEN_UHIP2P_TRVS_RST_IE_HAND_TIME_COST                      =(JEN_UHIP2P_TRVS_RST_IE_RST+18);    //握手时延，Ease端统计（毫秒）
    public static final int JEN_UHIP2P_TRVS_RST_IE_ALL_TIME_COST                     =(JEN_UHIP2P_TRVS_RST_IE_RST+21);     //全流程时长（毫秒）
    public static final int JEN_UHIP2P_TRVS_RST_IE_NAT_IP                  =(JEN_UHIP2P_TRVS_RST_IE_RST+22);                     //NAT出来地址
    public static final int JEN_UHIP2P_TRVS_RST_IE_TUNNEL_PRIO            =     (JEN_UHIP2P_TRVS_RST_IE_RST+23);    //透传通道优先级10--150，值越大优先级越高
    public static final int JEN_UHIP2P_TRVS_RST_IE_NET_SPEED                   =(JEN_UHIP2P_TRVS_RST_IE_RST+24);             //流畅度，1--10，值越小，流畅度越好。（隧道探测用）
    public static final int JEN_UHIP2P_TRVS_RST_IE_IN_WHITELIST                   =(JEN_UHIP2P_TRVS_RST_IE_RST+25);             //是否命中穿透白名单,1表示是，0表示否
    public static final int JEN_UHIP2P_TRVS_RST_IE_TTL_MODIFIED             =(JEN_UHIP2P_TRVS_RST_IE_RST+26);            //是否使用修改TTL, 8表示修改了，0表示否
    public static final int JEN_UHIP2P_TRVS_RST_IE_NAT_IP_CHANGED                   =(JEN_UHIP2P_TRVS_RST_IE_RST+27);             //是否是协议栈切换,订阅号加,1表示是， 0表示否
    public static final int JEN_UHIP2P_TRVS_RST_IE_NETWORK_TYPE                   =(JEN_UHIP2P_TRVS_RST_IE_RST+28);               //网络类型，0--WLAN， 1--4G; 2--3G; 3--2G
    public static final int JEN_UHIP2P_TRVS_RST_IE_TRANS_DATE                   =(JEN_UHIP2P_TRVS_RST_IE_RST+31);              //数据类型，1--UDP, 2--TCP	   
    public static final int JEN_UHIP2P_TRVS_RST_IE_REMOTE_NAT_TYPE                   =(JEN_UHIP2P_TRVS_RST_IE_RST+32);       //对端nat类型
    public static final int JEN_UHIP2P_TRVS_RST_IE_NAT_TYPE                   =(JEN_UHIP2P_TRVS_RST_IE_RST+29);       //本端nat类型
    public static final int JEN_UHIP2P_TRVS_RST_IE_ALGO                   =(JEN_UHIP2P_TRVS_RST_IE_RST+30);                        //算法类型
    public static final int JEN_UHIP2P_TRVS_RST_IE_TIME_COST                   =(JEN_UHIP2P_TRVS_RST_IE_RST+33);               //时间
    public static final int JEN_UHIP2P_TRVS_RST_IE_PKT_STATISTICS                   =(JEN_UHIP2P_TRVS_RST_IE_RST+35);        //本端每个协议包发送个数，0-Mg, 1-Nat, 2-Port, 3-TrSearch;8-Shake, 9-Bind  
    public static final int JEN_UHIP2P_TRVS_RST_IE_REPORT_FLAG                   =(JEN_UHIP2P_TRVS_RST_IE_RST+36);         //上报标记,1--上报成功，0--上报不成功
    public static final int JEN_UHIP2P_TRVS_RST_IE_TRACE_ID                   =(JEN_UHIP2P_TRVS_RST_IE_RST+34);         //GUID标识    
    public static final int JEN_UHIP2P_TRVS_RST_IE_ROOM_ID                      =(JEN_UHIP2P_TRVS_RST_IE_RST+37);      //IDC房间号
    public static final int JEN_UHIP2P_TRVS_RST_IE_LOCAL_IPV6_ADDR_SEGMENT         =(JEN_UHIP2P_TRVS_RST_IE_RST+38);    //本端IPv6地址段
    public static final int JEN_UHIP2P_TRVS_RST_IE_REMOTE_IPV6_ADDR_SEGMENT                   =(JEN_UHIP2P_TRVS_RST_IE_RST+39);      //对端IPv6地址段
    public static final int JEN_UHIP2P_TRVS_RST_IE_DETECT_NAT_PORTS                   =(JEN_UHIP2P_TRVS_RST_IE_RST+40);      //NAT端口猜测列表
   
   /**
    * RSPCODE (0x0007) and QOS_RTT (0x012C) lie outside the 0x0200 traversal range.
    */
   public static final int JEN_UHIP2P_IE_RSPCODE = 0x0007;
   public static final int JEN_UHIP2P_IE_QOS_RTT = 0x012C;
    
    
   /**
    * Has the same value as JEN_UHIP2P_IE_QOS_RTT (both 0x012C), so the two cannot both be case
    * labels in one switch statement.
    */
   public static final int JEN_UHIP2P_DATA_RECEIVER_READY = 0x012C;//>表示HIP2P OBJ上收到数据
    //---------------------------------------------------------------------------------------------
    //  Enumeration
    //---------------------------------------------------------------------------------------------
    //>HIP2P能够支持的类型
    public static final int JEN_UHIP2P_IE_SRC_COMID    = 0X0064; //>uint32, 标示本端终端的COMID
    /**
     * The COMID and object-id IEs are 100, 101, 107 and 117 in decimal, below the error-report IEs
     * at 0x0100 and the traversal IEs at 0x0200.
     */
    public static final int JEN_UHIP2P_IE_DST_COMID    = 0X0065; //>uint32, 标示对端终端的COMID
    public static final int JEN_UHIP2P_IE_TUN_OBJID    = 0X006B; //>uint32, HIP2P QUICKCONN部分返回的OBJParam
    public static final int JEN_UHIP2P_IE_P2P_OBJID    = 0X0075; //>uint32, 标示在HIP2P 的OBJ标识
    
	//>ERROR REPORT 统计信息
    public static final int JEN_UHIP2P_ERR_RPT_IE_FAIL_REASON           = 0X0100; //Error report 中的error id 2byte
    public static final int JEN_UHIP2P_ERR_RPT_IE_DESCPTION             = 0X0101; //Error report String
    
    /**
     * The error-report IEs run without gaps from 0x0100 to 0x0108, which is 256 to 264 in decimal.
     */
    public static final int JEN_UHIP2P_ERR_RPT_IE_TIME_COST             = 0X0102; //Error 报告时的时延
    public static final int JEN_UHIP2P_ERR_RPT_IE_NETWORK_CONSUME       = 0X0103; //包总字节流量
    public static final int JEN_UHIP2P_ERR_RPT_IE_ALGO                  = 0X0104; //Uint32 NPath:1 Path:2...
    public static final int JEN_UHIP2P_ERR_RPT_IE_LOCAL_NAT_TYPE        = 0X0105; //本地NAT类型  uint32
    public static final int JEN_UHIP2P_ERR_RPT_IE_REMOTE_NAT_TYPE       = 0X0106; //对端端口增长类型
    public static final int JEN_UHIP2P_ERR_RPT_IE_TRACE_ID              = 0X0107; //穿越生成的一个ID
    public static final int JEN_UHIP2P_ERR_RPT_IE_TRANSFER_DATE         = 0X0108; //打点数据

    //>异常打点统计信息
    public static final int JEN_UHIP2P_STATS_NTPP_IE_BIGDATA                      = (3*256);  //大数据打点的二进制数据
    
    /**
     * Receives the raw bytes for one object. onDataReceived passes the object id as the first
     * argument and passes the buffer and its reported size as given. Nothing in this class checks
     * dataLen against data.length.
     */
    public interface DataReceiver
    {
        public void onDataReceived(int port, byte[] data, int dataLen);
    }
    
    public static final int JEN_TRAVERSAL_RESULT_SUCCESS = 0;
    public static final int JEN_TRAVERSAL_RESULT_FAILED = 1;
    
    /**
     * Maps object ids to receivers. The field is volatile because initial() and deactivate()
     * replace it while other threads may read it. The synchronized wrapper makes each single put,
     * get or remove atomic, but not a sequence of them.
     */
    public static volatile Map<Integer, DataReceiver> sCallback;
    
    public static int initial()
    {   	
    	// The library must be loaded before any native method runs; a native call on an unloaded
    	// library throws UnsatisfiedLinkError.
    	UspSys.loadLibrary("usphip2p");
    	// A new map is built on every call, so any receiver stored before a repeated initial() is
    	// dropped.
    	sCallback = Collections.synchronizedMap(new HashMap<Integer, DataReceiver>());
    	// Returns the native result unchanged, and sCallback is already set even if init fails.
    	return init();
    }
    
    /**
     * Drops every Java receiver before the native teardown. After this, the data-receiver methods
     * throw, and received data is dropped, until initial() runs again.
     */
    public static int deactivate()
    {
        sCallback = null;
    	return destroy();
    }

    /**
     * msgType widens from char to int, so (char)0x001F arrives as 31; the native return value is
     * passed back as is.
     */
    public static int sendData(int hip2pobj, char msgType, byte[] data)
    {
        return send(hip2pobj, msgType, data);
    }

    public static int setCallback(int hip2pObj, UspSysCb callback)
    {
        // Registers under module code 157, the same code that unsetCallback uses. The registration
        // result is not seen here, so the method always returns 0.
        UspSys.registerCallBack(157, hip2pObj, callback);
        return 0;
    }

    public static int unsetCallback(int hip2pObj)
    {
        UspSys.unregisterCallBack(157, hip2pObj);
        return 0;
    }

    public static void freeObj(int objId)
    {
         // Frees only the native object. Any receiver in sCallback and any UspSys registration for
         // this id stay until removeDataReceiverCallBack and unsetCallback are called.
         objFree(objId);
    }

    public static void setDataReceiverCallBack(int objId, DataReceiver callback)
    {
    	UspLog.d(TAG, "hip2p setDataReceiverCallBack objId="+objId);
    	// The native receiver is set up before the map entry. If sCallback is null, the native
    	// call has already run when put throws. A second call with the same id replaces the
    	// earlier receiver.
    	initDataReceiver(objId);
    	sCallback.put(objId, callback);
    }

    public static void removeDataReceiverCallBack(int objId)
    {
    	UspLog.d(TAG, "hip2p removeDataReceiverCallBack objId="+objId);
    	// Removes only the Java entry, and no native call undoes initDataReceiver here. Removing
    	// an id that was never set does nothing.
    	sCallback.remove(objId);
    }

    public static void onDataReceived(int objId, byte[] buffer, int bufferSz)
    {
    	// The volatile field is read once into a local, so a deactivate() on another thread
    	// between the null check and get cannot cause a NullPointerException. Data for an id with
    	// no receiver is dropped.
    	Map<Integer, DataReceiver> callbacks = sCallback;
    	DataReceiver callback = callbacks != null ? callbacks.get(objId) : null;
    	if (null != callback)
    	{
    		callback.onDataReceived(objId,buffer, bufferSz);
    	}
    }
    
    /**
     * 
     * Func: qosMeasureById
     * Desc: 隧道建立后，获取该隧道的rtt值
     *
     * @param objID ，hip2p对象
     * @return rtt，0表示不成功，其余值表示隧道的rtt
     */
    public static int qosMeasureById(int objID)
    {
        UspLog.d(TAG ,"hip2p qosMeasure start objId in usphip2p="+objID);
    	return qosMeasure(objID);
    }
}
