/*
 * Renders an incoming GL texture into an ImageReader surface on its own Looper thread and hands
 * each resulting RGBA frame to native code through provideArgbFrame. init starts the thread and,
 * when a shared EGL context exists, builds the EGL core, reader and window surface there.
 * processFrame posts a draw task to that thread and waits for it, and the reader's listener, on
 * the same thread, forwards the rendered pixels. The mStarted flag gates frame processing while
 * resources are rebuilt, and uninit tears everything down and stops the looper.
 */
package com.huawei.videoengine;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EglPreProcesser extends EglFrameCallback {
    /**
     * Handle passed to native code with every frame; uninit zeroes it under mUninitLock, so a
     * frame in flight sees either the live handle or 0.
     */
    public long mNativeObject = 0L;
    public static final String TAG = "EglPreProcesser";
    public EglCore mEglCore = null;
    public WindowSurface mWindowSurface = null;
    public FullFrameRect mFullFrameBlit = null;
    /**
     * Final matrix handed to the blit, built in getMVP as mProjectionM times mModelViewM.
     */
    public float[] mDisplayProjectionMatrix = new float[16];
    public float[] mProjectionM = new float[16];
    public float[] mModelViewM = new float[16];

    public EGLContext mSharedEglContext = null;
    /**
     * Assigned on the looper thread and polled by init on the caller's thread, so it is volatile
     * to make the assignment visible across threads.
     */
    public volatile Handler mHandler = null;
    public final Object mHandlerWait = new Object();
    /**
     * Set true when a posted init or uninit task finishes; the caller waits on mHandlerWait until
     * then.
     */
    public boolean mHandlerWaitNotified = false;
    public int mAspectMode = 2;

    public long mCurrentTime = 0L;
    public long mLastTime = 0L;

    /**
     * Context last reported to onEglContextChanged, read by the task it posts.
     */
    public EGLContext mSharedEglContextNew = null;

    public int mInCount = 0;
    /**
     * Current ImageReader size; updateImageReader rebuilds the reader whenever the requested input
     * size differs.
     */
    public int mTargetWidth;
    public int mTargetHeight;

    public EglPreProcesser(long nativeObject){
        mNativeObject = nativeObject;
        mSharedEglContext = DeviceInfo.mSharedEglContext;
    }

    /**
     * Runs on the handler thread: builds the EGL core sharing mSharedEglContext, a two-image RGBA
     * reader whose listener runs on this thread, and a window surface over the reader's Surface,
     * made current before the blit program is created.
     */
    private void eglInit(){
        mEglCore = new EglCore(mSharedEglContext, 1);
        mImageReader = ImageReader.newInstance(mTargetWidth, mTargetHeight, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(mImageAvailable,mHandler);
        mWindowSurface = new WindowSurface(mEglCore, mImageReader.getSurface());
        mWindowSurface.makeCurrent();
        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
    }

    /**
     * Releases the program while the context still exists, then the surface, its reader and
     * finally the EGL core; each reference is nulled so a repeated call skips it.
     */
    private void eglUninit(){
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(true);
            mFullFrameBlit = null;
        }
        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        if(mImageReader != null){
            mImageReader.close();
            mImageReader = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Computes the drawn quad size in surface pixels. With texture 640x480, orientation 0 and a
     * 480x480 surface, fill mode tests 640*480 > 480*480 and gives 640x480, so the sides are
     * cropped; fit mode takes the other branch, giving 480 by 480*480/640 = 360, so bars appear
     * above and below. At 90 or 270 degrees the texture sides swap roles because the quad is
     * rotated afterward.
     */
    private void getMVP(float[] displayProjectionMatrix, int newWidth, int newHeight) {
        float res_width;
        float res_height;
        // Aspect mode 2 fills the surface (crop), other modes fit inside it
        if( mOrientation % 180 != 0){
            if(mAspectMode == 2) {
                if( (mTextureWidth * newWidth) > (mTextureHeight * newHeight)){
                    res_width = (float) (mTextureWidth * newWidth) / mTextureHeight;
                    res_height = newWidth;
                }else{
                    res_width = newHeight;
                    res_height = (float) (mTextureHeight * newHeight) / mTextureWidth;
                }
            }else {
                if( (mTextureWidth * newWidth) <= (mTextureHeight * newHeight) ){
                    res_width = (float) (mTextureWidth * newWidth) / mTextureHeight;
                    res_height = newWidth;
                }else{
                    res_width = newHeight;
                    res_height = (float) (mTextureHeight * newHeight) / mTextureWidth;
                }
            }
        }else{
            // Orientation 0 or 180: texture width lines up with surface width.
            if(mAspectMode == 2) {
                if( (mTextureWidth * newHeight) > (mTextureHeight * newWidth) ){
                    res_width = (float) (mTextureWidth * newHeight) / mTextureHeight;
                    res_height = newHeight;
                }else{
                    res_width = newWidth;
                    res_height = (float) (mTextureHeight * newWidth) / mTextureWidth;
                }
            }else {
                if( (mTextureWidth * newHeight) <= (mTextureHeight * newWidth) ){
                    res_width = (float) (mTextureWidth * newHeight) / mTextureHeight;
                    res_height = newHeight;
                }else{
                    res_width = newWidth;
                    res_height = (float) (mTextureHeight * newWidth) / mTextureWidth;
                }
            }
        }

        // Vertices get these steps in reverse of listed order: scale by half the quad size, rotate
        // by mOrientation, flip vertically with the 180-degree turn about X, then move to the
        // surface centre.
        Matrix.orthoM(mProjectionM, 0, 0, newWidth, 0, newHeight, -1, 1);
        Matrix.setIdentityM(mModelViewM, 0);
        Matrix.translateM(mModelViewM, 0, newWidth / 2f, newHeight / 2f, 0);
        Matrix.rotateM(mModelViewM, 0, 180.0f, 1, 0, 0);
        Matrix.rotateM(mModelViewM, 0, mOrientation, 0, 0, 1);
        Matrix.scaleM(mModelViewM, 0, res_width/2f, res_height/2f, 1);
        Matrix.multiplyMM(displayProjectionMatrix, 0, mProjectionM, 0, mModelViewM, 0);
    }

    /**
     * Runs on the handler thread before each draw and returns 0 in every path.
     */
    private int updateImageReader(){
        int tmpWidthOut = mTextureWidth;
        int tmpHeightOut = mTextureHeight;
        if( mOrientation % 180 != 0){
            tmpWidthOut = mTextureHeight;
            tmpHeightOut = mTextureWidth;
        }
        // Both tests must differ, so a square side never swaps: texture 640x480 at 90 degrees
        // gives output 480x640, input 1280x720 becomes 720x1280, but input 640x640 stays.
        boolean orientationIn = mWidthIn>=mHeightIn;
        boolean orientationOut = tmpWidthOut>=tmpHeightOut;
        // Swap the input size when its orientation does not match the rotated texture
        if(orientationIn!=orientationOut && (tmpWidthOut<=tmpHeightOut) != (mWidthIn<=mHeightIn)){
            int tmpwidth = mWidthIn;
            mWidthIn = mHeightIn;
            mHeightIn = tmpwidth;}
        // On a size change, frame intake stops, the surface is released before its reader closes,
        // both are rebuilt at the new size, and the new surface is made current for the draw that
        // follows.
        if( mTargetWidth!=mWidthIn || mTargetHeight!=mHeightIn ){
            synchronized(mEglStreamLock){
                mStarted = false;
            }
            mTargetWidth = mWidthIn;
            mTargetHeight = mHeightIn;
            String message = "updateImageReader to "+mTargetWidth+" x "+mTargetHeight;
            if (mWindowSurface != null) {
                mWindowSurface.release();
                mWindowSurface = null;
            }
            if(mImageReader != null){
                mImageReader.close();
                mImageReader = null;
            }
            mImageReader = ImageReader.newInstance(mTargetWidth, mTargetHeight, PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(mImageAvailable,mHandler);
            mWindowSurface = new WindowSurface(mEglCore, mImageReader.getSurface());
            mWindowSurface.makeCurrent();
            synchronized(mEglStreamLock){
                mStarted = true;
            }
        }
        return 0;
    }

    /**
     * Returns -1 when the handler is not ready after 100 polls of 10 ms or setup left mStarted
     * false; with no shared context it returns 0 without GL setup, leaving it to
     * onEglContextChanged.
     */
    public int init(int width, int height){
        String enterMessage = "Enter init. width "+width+ "  height "+height;
        if( mStarted){
            return 0;
        }
        mWidthIn = width;
        mHeightIn = height;
        mTargetWidth = mWidthIn;
        mTargetHeight = mHeightIn;
        // Looper.prepare must precede new Handler() so the handler binds to this thread's queue.
        Thread t = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        };
        t.setName("EglPreProcHandler");
        t.start();
        for(int j=0;j<100;++j){
            if(mHandler != null){
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                String message = "sleep message =" +e.getMessage();
            }
        }
        if(mHandler == null){
            return -1;
        }
        if(mSharedEglContext == null){
            return 0;
        }
        // Cleared before posting so the wait below cannot see a true left by an earlier init or
        // uninit.
        synchronized (mHandlerWait){
            mHandlerWaitNotified = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The finally block wakes the caller even if eglInit throws; mStarted then stays
                // false and init returns -1.
                try{
                    eglInit();
                    mStarted = true;
                }finally{
                    synchronized (mHandlerWait){
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });
        try {
            synchronized (mHandlerWait) {
                // The flag is forced true after one timed wait, so the caller blocks about one
                // second at most and then relies on mStarted.
                while (mHandlerWaitNotified != true) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitNotified = true;
                }
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        if( !mStarted){
            return -1;
        }
        return 0;
    }

    @Override
    public int onEglContextChanged(EGLContext context, boolean dualToSing) {
        if (mSharedEglContext == context) {
            return 0;
        }
        mStarted = false;
        mSharedEglContextNew = context;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both contexts present rebuilds against the new one, only the old tears down,
                    // only the new builds fresh; both null does nothing.
                    if((mSharedEglContext != null) && (mSharedEglContextNew != null)){
                        mSharedEglContext = mSharedEglContextNew;
                        eglUninit();
                        eglInit();
                        mStarted = true;
                    }else if(mSharedEglContext != null){
                        mSharedEglContext = null;
                        eglUninit();
                    }else if(mSharedEglContextNew != null){
                        mSharedEglContext = mSharedEglContextNew;
                        eglInit();
                        mStarted = true;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    String message = "processFrame post : failed message ="+ e.getMessage();
                }
            }
        });
        return 0;
    }

    @Override
    public void processFrame() {

        // A zero mTimeStamp becomes wall-clock milliseconds times 90, i.e. 90 ticks per
        // millisecond.
        mCurrentTime = mTimeStamp;
        if(mCurrentTime == 0){
            mCurrentTime = System.currentTimeMillis()*90;
        }
        // Counts every call, including frames dropped below while stopped.
        mInCount += 1;
        if(mInCount%500 == 1){
            String message = "mInCount "+mInCount;
        }
        synchronized(mEglStreamLock){
            if(mStarted !=true){
                return;
            }
        }

        // The draw runs on the handler thread where the surface is current; the caller waits up to
        // 300 ms, and a timeout only prints a trace while the task may still run.
        FutureTask task = new FutureTask( new Runnable(){
            @Override
            public void run() {
                try {
                    updateImageReader();
                    // A repeated timestamp is pushed 90 ticks ahead so consecutive frames differ:
                    // inputs 1000, 1000 yield 1000, 1090. The listener sends mLastTime as the
                    // frame time.
                    if(mLastTime != mCurrentTime ){
                        mLastTime = mCurrentTime;
                    }else{
                        mLastTime = mCurrentTime + 90;
                    }
                    // Viewport and matrix follow the current surface, which updateImageReader may
                    // have just rebuilt.
                    if (mWindowSurface != null) {
                        int newWidth = mWindowSurface.getWidth();
                        int newHeight = mWindowSurface.getHeight();
                        getMVP(mDisplayProjectionMatrix, newWidth, newHeight);
                        GLES20.glViewport(0, 0, newWidth, newHeight);
                        mFullFrameBlit.drawFrame(mTextureId, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                        mWindowSurface.swapBuffers();
                        GlUtil.checkGlesError("draw done");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    String message = "processFrame post : failed message ="+ e.getMessage();
                }
            }
        },"complete");
        mHandler.post(task);
        try{
          task.get(300, TimeUnit.MILLISECONDS);
        } catch(InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
    }

    public final Object mEglStreamLock = new Object();
    public final Object mUninitLock = new Object();
    public boolean mStarted = false;

    /**
     * Waits up to about one second for eglUninit on the handler thread, then stops the looper with
     * quitSafely, which still runs messages already due.
     */
    public void uninit(){
        synchronized(mEglStreamLock){
            mStarted = false;
        }
        // Taking mUninitLock waits out any provideArgbFrame call in progress, so later frames
        // carry 0 as the handle.
        synchronized(mUninitLock){
            mNativeObject = 0L;
        }
        synchronized (mHandlerWait){
            mHandlerWaitNotified = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    eglUninit();
                }finally{
                    synchronized (mHandlerWait){
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });
        try {
            synchronized (mHandlerWait) {
                while (mHandlerWaitNotified != true) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitNotified = true;
                }
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        mHandler.removeMessages(0, null);
        mHandler.removeCallbacks(null);
        mHandler.getLooper().quitSafely();
    }

    /**
     * Posted so mWidthIn and mHeightIn change on the thread that reads them; the reader resizes on
     * the next processed frame.
     */
    public int update(final int widthInTmp, final int heightInTmp){
        String enterMessage = "Enter update. width "+widthInTmp+ "  height "+heightInTmp;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWidthIn = widthInTmp;
                mHeightIn = heightInTmp;
            }
        });
        return 0;
    }

    public int mWidthIn;
    public int mHeightIn;

    /**
     * Runs on the handler thread; acquireLatestImage drops older pending images, RGBA_8888 has one
     * plane, and closing the image frees a slot in the two-image reader.
     */
    public ImageReader.OnImageAvailableListener mImageAvailable = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if( image ==null){
                return;
            }
            Image.Plane[] planes = image.getPlanes();
            synchronized(mUninitLock){
                provideArgbFrame(image.getWidth(), image.getHeight(), planes[0].getBuffer(), planes[0].getPixelStride(), planes[0].getRowStride(), mNativeObject, mLastTime, mOrientation);
            }
            image.close();
        }
    };
    public ImageReader mImageReader = null;

    /**
     * The buffer belongs to the Image and is valid only until it is closed.
     */
    public native void provideArgbFrame(int width, int height, ByteBuffer buffer, int pixeStride, int rowStride, long nativeObject, long timeStmap, int rotation);
}
