/*
 * Turns voice forwarding to the TV on and off and reports its state. The listening flag lives in
 * MainActivity. Open and close paths flip it, broadcast the new status, start or stop
 * SendVoiceService, and start or stop AudioPlayer. TV commands go through MessageSender, either as
 * plain audiocast strings or, when pickEncryptType finds a type both sides support, as
 * SecretListenCommand JSON. acquireHdStatus and toggleSendVoice check ByteProtocolHandler's long
 * connection before doing anything.
 */
package app.blur;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.EncryptUtils;
import app.flavor.FlavorUtils;
import app.home.controller.link.ByteProtocolHandler;
import app.home.controller.link.NameClassPair;
import app.pagesync.VoiceMessageCallback;
import app.voice.play.AudioPlayer;

import report.event.BiReporter;
import report.event.BiSession;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;
import com.huawei.belnevex.launcher.data.entity.secretlisten.SecretListenCommand;
import com.huawei.belnevex.launcher.service.SendVoiceService;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SendVoiceController {
    public static final String LOG_TAG = "Ca";

    /**
     * Only the two known actions start SendVoiceService; any other string is ignored.
     */
    public static void sendServiceAction(String action) {
        if ("startService".equals(action) || "stopService".equals(action)) {
            Intent intent = new Intent(AppEnvironment.appContext, SendVoiceService.class);
            intent.setAction(action);
            AppEnvironment.startServiceCompat(intent);
        }
    }

    /**
     * On supported flavors the service is driven by an EventBus event instead of an Intent; start
     * and stop follow the same split.
     */
    public static void stopSendVoiceService() {
        LogUtil.logMessage(true, LOG_TAG, "stopSendVoiceService");
        if (FlavorUtils.isSupportedVersion()) {
            EventBus.getDefault().post(new NameClassPair("stopSendVoice"));
        } else {
            sendServiceAction("stopService");
        }
    }

    public static void startSendVoiceService() {
        LogUtil.logMessage(true, LOG_TAG, "startSendVoiceService");
        if (FlavorUtils.isSupportedVersion()) {
            EventBus.getDefault().post(new NameClassPair("startSendVoice"));
        } else {
            sendServiceAction("startService");
        }
    }

	public static final String TAG = "bb";
	public static final SendVoiceController INSTANCE = new SendVoiceController();
	/**
	 * pickEncryptType scans this list from its end, so later entries are tried first.
	 */
	public static final List<String> SUPPORTED_ENCRYPT_TYPES = Collections.singletonList("aes");

	/**
	 * Asks the TV for its audio status and does nothing without the long connection. While not
	 * listening, the encrypted form carries a new 24-byte session id and 16-byte key, which are 32
	 * and 24 base64 characters; while listening, both are null. If building the JSON throws
	 * IOException, the plain status command is sent instead.
	 */
	public void acquireHdStatus()
	{
		LogUtil.logMessage(true, TAG, "acquireHdStatus");
		if (!ByteProtocolHandler.instance.longConnected)
		{
			LogUtil.logInfo(TAG, "acquireHdStatus failed, TvBytesHandler connectState is false.");
			return;
		}
		String encryptType = this.pickEncryptType();
		if (TextUtils.isEmpty(encryptType))
		{
			this.sendPlainStatus();
		}
		else
		{
			SecretListenCommand command = new SecretListenCommand();
			command.setOperation("status");
			command.setEncryptType(encryptType);
			String sessionId = null;
			String encryptKey = null;
			if (!MainActivity.isVoiceListening())
			{
				sessionId = CommonUtils.base64EncodeToString(randomBytes(24));
				encryptKey = CommonUtils.base64EncodeToString(randomBytes(16));
			}
			command.setSessionId(sessionId);
			command.setEncryptKey(encryptKey);
			try
			{
				String commandJson = MessageSender.buildCommandJson("9", "22", command.toJsonString());
				MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new SecretListenCallback(command));
			}
			catch (IOException exception)
			{
				this.sendPlainStatus();
			}
		}
	}
	public final void sendPlainStatus()
	{
		String commandJson = MessageSender.buildCommandJson("9", "7", "audiocast:status:");
		LogUtil.logTrace(TAG, commandJson);
		MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new VoiceMessageCallback());
	}
	/**
	 * True when idle, or when listening and the byte channel still receives.
	 */
	public boolean isReady()
	{
		return (!MainActivity.isVoiceListening() || ByteProtocolHandler.instance.getReceiveStatus());
	}
	// Returns the first encrypt type supported by both sides, or "" for the plain protocol.
	public final String pickEncryptType()
	{
		// Only a jsonCommand value of exactly 1 enables encryption; any other value means plain
		// commands.
		boolean supported = FeatureSetManager.queryFeature("secretListen", "supports", "jsonCommand") == 1;
		if (!supported)
		{
			return "";
		}
		List<String> queryFeatureValues = FeatureSetManager.listFeatureValues("secretListen", "supports", "encryptType");
		if (queryFeatureValues == null || queryFeatureValues.isEmpty())
		{
			return "";
		}
		// Both lists are scanned from their ends, so the TV's last matching entry is returned.
		// With only "aes" locally, a TV list of [des, aes] finds aes at index 1 and returns it.
		for (int supportedIdx = SUPPORTED_ENCRYPT_TYPES.size() - 1; supportedIdx >= 0; --supportedIdx)
		{
			for (int supportIdx = queryFeatureValues.size() - 1; supportIdx >= 0; --supportIdx)
			{
				if (Objects.equals(queryFeatureValues.get(supportIdx), SUPPORTED_ENCRYPT_TYPES.get(supportedIdx)))
				{
					return queryFeatureValues.get(supportIdx);
				}
			}
		}
		return "";
	}
	/**
	 * The flag is cleared before OFF is broadcast, and broadcastStatus turns OFF into DISABLE when
	 * the long connection is down. The stop command is sent to the TV even when not listening, and
	 * playback is stopped last.
	 */
	public void closeSendVoice()
	{
		LogUtil.logMessage(true, TAG, "close sendVoice");
		MainActivity.setVoiceListening(false);
		this.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
		SendVoiceController.stopSendVoiceService();
		String encryptType = this.pickEncryptType();
		if (TextUtils.isEmpty(encryptType))
		{
			this.sendPlainStop();
		}
		else
		{
			SecretListenCommand command = new SecretListenCommand();
			command.setOperation("stop");
			command.setEncryptType(encryptType);
			try
			{
				String commandJson = MessageSender.buildCommandJson("9", "22", command.toJsonString());
				MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new SecretListenCallback(command));
			}
			catch (IOException exception)
			{
				this.sendPlainStop();
			}
		}
		AudioPlayer.INSTANCE.stopPlay();
	}
	public final void sendPlainStop()
	{
		String commandJson = MessageSender.buildCommandJson("9", "7", "audiocast:stop:AUDIO_STEREO");
		LogUtil.logTrace(TAG, commandJson);
		MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new VoiceMessageCallback());
	}
	/**
	 * Local-only shutdown: nothing is sent to the TV, and a call while not listening returns
	 * without broadcasting.
	 */
	public void closeWithoutHd()
	{
		LogUtil.logMessage(true, TAG, "closeWithoutHd sendVoice");
		if (!MainActivity.isVoiceListening())
		{
			LogUtil.logMessage(true, TAG, "closeWithoutHd, sendVoice already closed");
			return;
		}
		MainActivity.setVoiceListening(false);
		this.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
		SendVoiceController.stopSendVoiceService();
		AudioPlayer.INSTANCE.stopPlay();
	}
	/**
	 * Blocks the calling thread for 200 ms, then stops playback and the service and broadcasts
	 * OFF. Unlike the other close paths, it leaves the listening flag as it is.
	 */
	public void closeAfterDelay()
	{
		try
		{
			TimeUnit.MILLISECONDS.sleep(200L);
		}
		catch (InterruptedException exception)
		{
			LogUtil.logInfo(TAG, "InterruptedException");
		}
		AudioPlayer.INSTANCE.stopPlay();
		SendVoiceController.stopSendVoiceService();
		this.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
	}
	/**
	 * Without the long connection, any local session is stopped, a toast is shown and DISABLE is
	 * broadcast whatever the previous state. Otherwise it opens or closes according to the
	 * listening flag.
	 */
	public void toggleSendVoice()
	{
		if (!ByteProtocolHandler.instance.longConnected)
		{
			if (MainActivity.isVoiceListening())
			{
				MainActivity.setVoiceListening(false);
				SendVoiceController.stopSendVoiceService();
				AudioPlayer.INSTANCE.stopPlay();
			}
			ToastHelper.showToastRes(com.huawei.belderel.R.string.tv_connect_failed_tips);
			this.broadcastStatus(SendVoiceStatus.STATUS_DISABLE.getStatus());
			return;
		}
		if (MainActivity.isVoiceListening())
		{
			this.closeSendVoice();
		}
		else
		{
			this.openSendVoice();
		}
	}
	/**
	 * Restores the byte channel's receive state only while listening; when idle the call does
	 * nothing.
	 */
	public void reconnectTv()
	{
		if (MainActivity.isVoiceListening())
		{
			ByteProtocolHandler.instance.resetReceiveTime();
		}
	}
	/**
	 * The order is: set the flag, broadcast ON, start the service, then tell the TV. In the
	 * encrypted path, the same session id and key sent to the TV are decoded back to bytes and
	 * handed to AudioPlayer, so both ends use them. If building the command throws IOException,
	 * the plain start runs instead and starts playback with no key.
	 */
	public void openSendVoice()
	{
		if (MainActivity.isVoiceListening())
		{
			LogUtil.logMessage(true, TAG, "sendVoice already opened");
			return;
		}
		LogUtil.logMessage(true, TAG, "open sendVoice");
		MainActivity.setVoiceListening(true);
		this.broadcastStatus(SendVoiceStatus.STATUS_ON.getStatus());
		SendVoiceController.startSendVoiceService();
		String encryptType = this.pickEncryptType();
		if (TextUtils.isEmpty(encryptType))
		{
			LogUtil.logMessage(true, TAG, "start basic voice.");
			this.sendPlainStart();
		}
		else
		{
			LogUtil.logMessage(true, TAG, "start voice with encrypt.");
			String sessionId = CommonUtils.base64EncodeToString(randomBytes(24));
			String encryptKey = CommonUtils.base64EncodeToString(randomBytes(16));
			SecretListenCommand command = new SecretListenCommand();
			command.setEncryptType(encryptType);
			command.setOperation("start");
			command.setEncryptKey(encryptKey);
			command.setSessionId(sessionId);
			try
			{
				String commandJson = MessageSender.buildCommandJson("9", "22", command.toJsonString());
				MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new SecretListenCallback(command));
				byte[] decodeSessionId = CommonUtils.base64Decode(sessionId);
				byte[] keyBytes = CommonUtils.base64Decode(encryptKey);
				AudioPlayer.INSTANCE.startPlay(decodeSessionId, keyBytes);
			}
			catch (IOException exception)
			{
				LogUtil.logDebug(TAG, "can't parse command, will start basic voice");
				this.sendPlainStart();
			}
		}
		// Initialises BiReporter on first use, then reports an event only when its session is
		// ready and common parameters exist. The map holds a copy of the common parameters plus
		// the session id and value "1".
		if (BiReporter.session == null)
		{
			BiReporter.init(AppEnvironment.appContext);
		}
		BiSession biSession = BiReporter.session;
		if (biSession.isReady() && BiReporter.commonParams != null)
		{
			LinkedHashMap<String, String> biParams = new LinkedHashMap<>(10);
			biParams.putAll(BiReporter.commonParams.toMap());
			biParams.put("key_session_id", biSession.sessionId);
			biParams.put("value", "1");
			biSession.tracker.reportEvent("BIReportOverallVoiceTrans", biParams);
		}
	}
	/**
	 * Same effect as closeWithoutHd: no TV command, and an early return when already closed.
	 */
	public void stopAbnormal()
	{
		LogUtil.logMessage(true, TAG, "playAbnormal");
		if (!MainActivity.isVoiceListening())
		{
			LogUtil.logMessage(true, TAG, "playAbnormal, sendVoice already closed");
			return;
		}
		MainActivity.setVoiceListening(false);
		this.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
		SendVoiceController.stopSendVoiceService();
		AudioPlayer.INSTANCE.stopPlay();
	}
	/**
	 * Sends prompt command 301 with "normal"; unlike sendAbnormalPrompt, it does not check the
	 * listening flag.
	 */
	public void sendPlayPrompt()
	{
		LogUtil.logMessage(true, TAG, "sendPlay");
		String commandJson = MessageSender.buildCommandJson("301", "1", "normal");
		LogUtil.logTrace(TAG, commandJson);
		MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new VoiceMessageCallback());
	}
	public void sendAbnormalPrompt()
	{
		LogUtil.logMessage(true, TAG, "sendPlayAbormal");
		if (!MainActivity.isVoiceListening())
		{
			LogUtil.logMessage(true, TAG, "sendPlayAbormal, sendVoice already closed");
			return;
		}
		String commandJson = MessageSender.buildCommandJson("301", "1", "abnormal");
		LogUtil.logTrace(TAG, commandJson);
		MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new VoiceMessageCallback());
	}
	public final void sendPlainStart()
	{
		String commandJson = MessageSender.buildCommandJson("9", "7", "audiocast:start:AUDIO_STEREO");
		LogUtil.logTrace(TAG, commandJson);
		MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new VoiceMessageCallback());
		AudioPlayer.INSTANCE.startPlay(null, null);
	}
	/**
	 * OFF is sent as DISABLE when the long connection is down; other statuses pass through
	 * unchanged. Receivers must hold the SEND_VOICE permission. A null app context drops the
	 * broadcast after logging.
	 */
	public void broadcastStatus(int status)
	{
		Intent intent = new Intent("send_voice_status_intent");
		if (status == SendVoiceStatus.STATUS_OFF.getStatus() && !ByteProtocolHandler.instance.longConnected)
		{
			LogUtil.logMessage(true, TAG, "TvBytesHandler connect status is false, and braodcast status change to disable.");
			intent.putExtra("send_voice_status", SendVoiceStatus.STATUS_DISABLE.getStatus());
		}
		else
		{
			intent.putExtra("send_voice_status", status);
		}
		Context context = AppEnvironment.appContext;
		if (context == null)
		{
			LogUtil.logInfo(TAG, "context is null, sendBroadcast failed.");
			return;
		}
		context.sendBroadcast(intent, "com.huawei.belnevex.launcher.permission.SEND_VOICE");
	}
	/**
	 * Listening takes precedence over a lost connection, which takes precedence over the idle
	 * icon; a null button is only logged.
	 */
	public void setButtonBackground(Button button)
	{
		if (button == null)
		{
			LogUtil.logInfo(TAG, "setButton failed, button is null.");
			return;
		}
		if (MainActivity.isVoiceListening())
		{
			button.setBackgroundResource(R.drawable.ic_secret_listen_blue);
		}
		else if (!ByteProtocolHandler.instance.longConnected)
		{
			button.setBackgroundResource(R.drawable.ic_secret_listen_false);
		}
		else
		{
			button.setBackgroundResource(R.drawable.ic_secret_listen);
		}
	}
	/**
	 * Fills a buffer from EncryptUtils' SecureRandom. Lengths outside 0 to 4096 return null, so
	 * the callers here, which pass 24 and 16, always get data.
	 */
	public static byte[] randomBytes(int length)
	{
		if (length < 0 || length > 4096)
		{
			LogUtil.logInfo(TAG, "length out of range");
			return null;
		}
		byte[] data = new byte[length];
		EncryptUtils.getSecureRandom().nextBytes(data);
		return data;
	}
}
