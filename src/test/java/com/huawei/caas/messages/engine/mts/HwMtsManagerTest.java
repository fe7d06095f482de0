package com.huawei.caas.messages.engine.mts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.os.Parcel;

import app.agreement.AgreementStore;

import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.messageboard.db.MsgDbManager;
import com.huawei.belnevex.videocallshare.messageboard.sender.MessageFileHelper;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendFileParam;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.mts.model.DownLoadFileEntity;
import com.huawei.caas.messages.aidl.mts.model.DownloadMediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.mts.utils.ResoureceSplit;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.medialab.video.MetaDataInfo;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import videocall.VideoCallSignIn;

/** Photos on the message board go through the media store of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwMtsManagerTest {
    private static final String UID = "60001";

    private static final String PHONE = "+8613800000061";

    @Before
    public void setUp() {
        VideoCallSignIn.setUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // A photo sent to the TV is uploaded (photo and thumbnail) to the media store and the message
    // naming their media ids is sent
    @Test
    public void photoToTheTvIsUploadedAndSent() throws Exception {
        MessageInfo sent = sendPhotoToTv(true, "60010", "+8613800000062", 0xff0000);
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT, sent.getType());
        MessageFileInfo file = sent.getMessageFileInfos().get(0);
        assertNotNull(UspCloud.mediaContent(file.getFileUri()));
        assertNotNull(UspCloud.mediaContent(file.getThumbUri()));
    }

    // without the privacy statement agreed to, nothing is uploaded and the photo is not sent
    @Test
    public void photoIsNotSentWithoutThePrivacyAgreement() throws Exception {
        MessageInfo failed = sendPhotoToTv(false, "60210", "+8613800000262", 0x0000ff);
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT_FAILED, failed.getType());
        assertEquals(MessageFileInfo.FILE_TRANSFER_STATUS_FAILED,
            failed.getMessageFileInfos().get(0).getTransferStatus());
        assertEquals("", failed.getMessageFileInfos().get(0).getFileUri());
    }

    // A photo the TV sends arrives with its thumbnail downloaded from the store and decrypted
    @Test
    public void photoFromTheTvArrivesWithItsThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.signIn(app, UID, PHONE);
        AgreementStore.saveAgreement(true);
        String tvAccount = EncryptUtil.encrypt("60110");
        String tv = UspCloud.registerDevice(tvAccount, "+8613800000162", DeviceTypeEnum.TV.value(), "Living room");
        InstantMessageManager.getInstance().registerSenderAndObserver();
        byte[] thumbnail = png(16, 12, 0x00ff00);
        assertNotNull(UspCloud.sendPhoto(tv, PHONE, "tv.png", png(32, 24, 0x00ff00), thumbnail, 32, 24));
        waitUntil(() -> received() != null && !received().getThumbLocalPath().isEmpty()
            && new File(received().getThumbLocalPath()).exists());
        assertArrayEquals(thumbnail, Files.readAllBytes(new File(received().getThumbLocalPath()).toPath()));
    }

    // a forwarded big file is split again into the segment sizes its message lists, whole and in order
    @Test
    public void forwardedBigFileSplitsIntoItsListedSegments() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        byte[] data = new byte[300000];
        new Random(7).nextBytes(data);
        File big = new File(app.getFilesDir(), "clip.mp4");
        Files.write(big.toPath(), data);
        List<MessageFileContent> contents = new ArrayList<>();
        for (long size : new long[] {data.length, 100000, 200000}) {
            MessageFileContent content = new MessageFileContent();
            content.setFileSize(size);
            contents.add(content);
        }
        List<ResoureceSplit.FileSegment> segments = ResoureceSplit.splitFwdBigFile(big.getPath(), app, contents);
        assertEquals(2, segments.size());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (ResoureceSplit.FileSegment segment : segments) {
            joined.write(Files.readAllBytes(new File(segment.getFileSegmentPath()).toPath()));
        }
        assertEquals(100000, segments.get(0).getFileSegmentSize());
        assertArrayEquals(data, joined.toByteArray());
    }

    // a fully uploaded file of 199 encrypted bytes shows 100 percent
    @Test
    public void fullyUploadedFileShowsAHundredPercent() throws IOException {
        File encrypted = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.enc");
        Files.write(encrypted.toPath(), new byte[199]);
        MtsMessageFileContent content = new MtsMessageFileContent();
        content.setEncryptFilePath(encrypted.getPath());
        content.setFileUploadSize(199);
        assertEquals(100, content.getUploadPercentage());
    }

    // a square 1500x1500 clip of 10 s at 8 Mbps is sent at 960x960 (the 1280x720 area), not scaled up past its size
    @Test
    public void squareVideoIsScaledDownToTheAllowedArea() {
        MetaDataInfo info = new MetaDataInfo();
        info.mWidth = 1500;
        info.mHeight = 1500;
        info.mBitrate = 8000000;
        info.mFrameRate = 30;
        info.mDuration = 10000000;
        assertEquals(1, info.checkRestriction());
        assertEquals(960, info.mWidth);
        assertEquals(960, info.mHeight);
    }

    // a download request handed across a parcel keeps the media ids it asks for
    @Test
    public void downloadRequestKeepsItsMediaIdsAcrossAParcel() {
        DownloadMediaIdEntity media = new DownloadMediaIdEntity();
        media.setOriginId("origin-1");
        DownLoadFileEntity request = new DownLoadFileEntity();
        request.setAccountId(UID);
        request.setMediaIdList(Collections.singletonList(media));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(request, 0);
        parcel.setDataPosition(0);
        DownLoadFileEntity received = parcel.readParcelable(DownLoadFileEntity.class.getClassLoader());
        assertEquals(UID, received.getAccountId());
        assertEquals("origin-1", received.getMediaIdList().get(0).getOriginId());
    }

    // an upload entry without an index (an empty thumbnail entry) reads as not set, also after a parcel
    @Test
    public void uploadEntryWithoutAnIndexReadsAsNotSet() {
        Parcel parcel = Parcel.obtain();
        new InputFileInfoEntity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(InputFileInfoEntity.CREATOR.createFromParcel(parcel).getContentIndex());
    }

    // a file cache reopened with a lower limit flushes while its one file over that limit is being rewritten
    @Test
    public void cacheOverItsLimitFlushesWhileItsFileIsEdited() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        String key = "00" + "a".repeat(32);
        DiskDirLruCache.Editor editor = DiskDirLruCache.open(dir, 1, 1, 100, false).edit(key);
        editor.set("eleven byte");
        editor.commit();
        DiskDirLruCache cache = DiskDirLruCache.open(dir, 1, 1, 10, false);
        assertNotNull(cache.edit(key));
        ForkJoinPool.commonPool().submit(() -> {
            cache.flush();
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertEquals(11, cache.size);
    }

    /**
     * Signs in, sets the privacy agreement, sends a 64x48 photo of colour rgb to a new TV of the cloud and gives
     * the message once it is no longer sending (status 32).
     */
    private static MessageInfo sendPhotoToTv(boolean agreed, String tvUid, String tvPhone, int rgb) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.signIn(app, UID, PHONE);
        AgreementStore.saveAgreement(agreed);
        long threadId = threadWithTv(app, tvUid, tvPhone);
        File photo = new File(app.getFilesDir(), "photo.png");
        Files.write(photo.toPath(), png(64, 48, rgb));
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_SUCCESS,
            InstantMessageManager.getInstance().sendFileMessage(photoParam(threadId, photo)));
        waitUntil(() -> last(threadId) != null && last(threadId).getStatus() != 32);
        return last(threadId);
    }

    private static long threadWithTv(Application app, String tvUid, String tvPhone) {
        String tvAccount = EncryptUtil.encrypt(tvUid);
        String tv = UspCloud.registerDevice(tvAccount, tvPhone, DeviceTypeEnum.TV.value(), "Living room");
        InstantMessageManager messages = InstantMessageManager.getInstance();
        messages.registerSenderAndObserver();
        return messages.getOrCreateThreadId(app, tv, tvPhone, tvAccount, DeviceTypeEnum.TV.value());
    }

    /** What the board's picker hands over for one photo. */
    private static SendFileParam photoParam(long threadId, File photo) {
        List<MessageFileInfo> files = new ArrayList<>();
        MessageFileInfo file = new MessageFileInfo(null);
        file.setFileMediaType(MessageFileHelper.IMAGE_TYPE);
        file.setFileLocalPath(photo.getPath());
        files.add(file);
        SendFileParam param = new SendFileParam(InstantMessageManager.getInstance().queryThreadInfo(threadId).get());
        param.addFileInfoList(files);
        return param;
    }

    /** The file of the last message the phone received (inbox), which the board does not list. */
    private static MessageFileInfo received() {
        try (Cursor cursor = MsgDbManager.getContentResolver().query(
            MsgDbManager.getUriWithUserIdParam(MsgDbManager.MESSAGES_FILE_VIEW_URI).build(), null,
            "type = 1", null, "_id desc")) {
            return cursor != null && cursor.moveToFirst() ? MessageFileInfo.of(cursor).orElse(null) : null;
        }
    }

    /** Waits up to 30 s: the media tasks answer from pool threads, slowly on a busy machine. */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) {
            VideoCallSignIn.idleUntil(condition);
        }
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static MessageInfo last(long threadId) {
        List<MessageInfo> list = InstantMessageManager.getInstance().queryMessagesByThreadId(threadId, 1);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
