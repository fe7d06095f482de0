/*
 * Compiles one of three shader pairs chosen by ProgramType, caches its attribute and uniform
 * locations, and draws a textured triangle strip with it. The constructor creates the program and
 * queries locations, so it needs a current GL context. createTextureObject, draw, drawI420 and
 * release use that same context. draw binds one texture to unit 0, while drawI420 binds Y, U and V
 * planes to units 0, 1 and 2, and its fragment shader converts them to RGB per fragment. Both draw
 * methods reset the attribute arrays, texture binding and program afterward.
 */
package com.huawei.videoengine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.log.Helpers;

import java.nio.FloatBuffer;

/**
 * GL program for drawing 2D, external and I420 (YUV to RGB) textures.
 */
public class Texture2dProgram {
    public static final String TAG = "hme_engine_java_OpenGL";
    /**
     * Positions go through MvpMatrix. Texture coordinates go through TexMatrix and only xy is
     * kept, so the texMatrix argument can flip, scale or crop the sampled region.
     */
    public final static String VERTEX_SHADER =
            "uniform mat4 MvpMatrix;\n" +
            "uniform mat4 TexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 TextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = MvpMatrix * aPosition;\n" +
            "    TextureCoord = (TexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    public final static String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 TextureCoord;\n" +
            "uniform sampler2D sTextureDefault;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTextureDefault, TextureCoord);\n" +
            "}\n";
    /**
     * Same as the 2D shader but samples through samplerExternalOES, which needs the extension
     * directive and a texture bound to GL_TEXTURE_EXTERNAL_OES.
     */
    public final static String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 TextureCoord;\n" +
            "uniform samplerExternalOES sTextureDefault;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTextureDefault, TextureCoord);\n" +
            "}\n";





    /**
     * All three planes are sampled at the same normalized coordinate, so smaller U and V textures
     * stretch over the full frame. Y is offset by 0.0625 and scaled by 1.1643, and U and V are
     * centred by subtracting 0.5. For example, y=0.0625 with u=v=0.5 gives black, and y=0.5 with
     * u=v=0.5 gives about 0.509 on every channel, a mid gray.
     */
    public final static String FRAGMENT_SHADER_I420 =
            "precision mediump float;\n" +
            "varying vec2 TextureCoord;\n" +
            "uniform sampler2D sTextureDefault;\n" +
            "uniform sampler2D sTextureU;\n" +
            "uniform sampler2D sTextureV;\n" +
            "    void main(void)                         \n" +
            "    {                                        \n" +
            "          float nx,ny,r,g,b,y,u,v;            \n" +
            "          mediump vec4 txl,ux,vx;                \n" +
            "          nx=TextureCoord[0];                    \n" +
            "          ny=TextureCoord[1];                    \n" +
            "          y=texture2D(sTextureDefault,vec2(nx,ny)).r;    \n" +
            "          u=texture2D(sTextureU,vec2(nx,ny)).r;    \n" +
            "          v=texture2D(sTextureV,vec2(nx,ny)).r;    \n" +
            "                                            \n" +
            "          y=1.1643*(y-0.0625);                \n" +
            "          u=u-0.5;                            \n" +
            "          v=v-0.5;                            \n" +
            "                                            \n" +
            "          r=y+1.5958*v;                        \n" +
            "          g=y-0.39173*u-0.81290*v;            \n" +
            "          b=y+2.017*u;                        \n" +
            "         gl_FragColor=vec4(r,g,b,1.0);        \n" +
            "    }  \n";
    /**
     * Chooses both the fragment shader and the texture target in the constructor.
     */
    public enum ProgramType { TEXTURE_2D, TEXTURE_EXT, TEXTURE_I420 }
    public ProgramType mProgType;
    /**
     * Remains 0 when program creation fails, and is set to -1 by release.
     */
    public int mProgHandle;
    /**
     * GL_TEXTURE_2D for the 2D and I420 types, the external OES target otherwise. Every bind call
     * here uses it, so textures from createTextureObject match the program.
     */
    public int mTexTarget;
    public int maPositionLoc;
    public int maTextureCoordLoc;
    public int mMvpMatrixLoc;
    public int mTexMatrixLoc;
    public int msTextureDefaultLoc;
    /**
     * Looked up only for TEXTURE_I420 and left at 0 otherwise, so drawI420 relies on an I420
     * program.
     */
    public int msTextureULoc;
    public int msTextureVLoc;

    public static final float[] YUV_TO_RGB_TRANSFORM_MAT3 = {
            1.0f, 1.0f, 1.0f,
            -0.001f, -0.3441f, 1.772f,
            1.402f, -0.7141f, 0.001f
    };
    public Texture2dProgram(ProgramType programType) {
        mProgType = programType;
        switch (programType) {
            case TEXTURE_2D:
                mTexTarget = GLES20.GL_TEXTURE_2D;
                mProgHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
                break;
            case TEXTURE_EXT:
                mTexTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                mProgHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
                break;
            case TEXTURE_I420:
                mTexTarget = GLES20.GL_TEXTURE_2D;
                mProgHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_I420);
                break;
            // A null programType throws NullPointerException at the switch before reaching this
            // branch.
            default:
                Helpers.concatObjB("Unhandled type ", programType);
                return;
        }
        // On a failed build all location fields stay 0.
        if (mProgHandle == 0) {
            return;
        }
        Helpers.newBuilderOf("Created program ")
                .append(mProgHandle).append(" (").append(programType)
                .append(")").toString();
        // Names must match the shader source. glGetAttribLocation and glGetUniformLocation return
        // -1 for names that are absent or optimised away.
        maPositionLoc = GLES20.glGetAttribLocation(mProgHandle, "aPosition");
        GlUtil.checkLocation(maPositionLoc, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgHandle, "aTextureCoord");
        GlUtil.checkLocation(maTextureCoordLoc, "aTextureCoord");
        mMvpMatrixLoc = GLES20.glGetUniformLocation(mProgHandle, "MvpMatrix");
        GlUtil.checkLocation(mMvpMatrixLoc, "MvpMatrix");
        mTexMatrixLoc = GLES20.glGetUniformLocation(mProgHandle, "TexMatrix");
        GlUtil.checkLocation(mTexMatrixLoc, "TexMatrix");
        msTextureDefaultLoc = GLES20.glGetUniformLocation(mProgHandle, "sTextureDefault");
        GlUtil.checkLocation(msTextureDefaultLoc, "sTextureDefault");
        // Only the I420 fragment shader declares these samplers.
        if (mProgType == ProgramType.TEXTURE_I420) {
            msTextureULoc = GLES20.glGetUniformLocation(mProgHandle, "sTextureU");
            msTextureVLoc = GLES20.glGetUniformLocation(mProgHandle, "sTextureV");
        }
    }
    /**
     * Returns a new texture left bound to mTexTarget, with linear filtering and clamp-to-edge
     * wrapping. GLES 2.0 needs clamp-to-edge for non-power-of-two sizes and for external textures.
     * The caller owns the id and frees it with deleteTextureObject.
     */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlesError("glGenTextures");
        int texId = textures[0];
        GLES20.glBindTexture(mTexTarget, texId);
        GlUtil.checkGlesError("glBindTexture " + texId);
        GLES20.glTexParameterf(mTexTarget, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mTexTarget, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTexTarget, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mTexTarget, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlesError("glTexParameter");
        return texId;
    }
    public void deleteTextureObject(int texId) {
        int[] tex = new int[1];
        tex[0] = texId;
        GLES20.glDeleteTextures(1, tex, 0);
        GlUtil.checkGlesError("glDeleteTextures " + texId);
    }
    /**
     * vertexBuffer holds coordsPerVertex floats per vertex at vertexStride bytes apart, and
     * texBuffer holds 2 floats per vertex at texStride. For a full-screen quad, coordsPerVertex 2,
     * vertexStride 8 and vertexCount 4 draw two triangles.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex,
                     int vertexCount, int coordsPerVertex, int vertexStride,
                     float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        GLES20.glUseProgram(mProgHandle);
        GlUtil.checkGlesError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GlUtil.checkGlesError("glActiveTexture");
        GLES20.glBindTexture(mTexTarget, textureId);
        GlUtil.checkGlesError("glBindTexture");
        // Sampler value 0 matches GL_TEXTURE0 activated above.
        GLES20.glUniform1i(msTextureDefaultLoc, 0);
        GlUtil.checkGlesError("glUniform1i");
        // Matrices are 16-float column-major arrays. GLES 2.0 requires transpose to be false.
        GLES20.glUniformMatrix4fv(mMvpMatrixLoc, 1, false, mvpMatrix, 0);
        GlUtil.checkGlesError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(mTexMatrixLoc, 1, false, texMatrix, 0);
        GlUtil.checkGlesError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GlUtil.checkGlesError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex,
                GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlesError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GlUtil.checkGlesError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2,
                GLES20.GL_FLOAT, false, texStride, texBuffer);
        GlUtil.checkGlesError("glVertexAttribPointer");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        // An exception from the post-draw check is caught so the cleanup below still runs.
        try {
            GlUtil.checkGlesError("glDrawArrays");
        } catch (RuntimeException e) {

        }
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(mTexTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Each sampler uniform must hold the unit its plane is bound to: Y on 0, U on 1, V on 2.
     */
    public void drawI420(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex,
                     int vertexCount, int coordsPerVertex, int vertexStride,
                     float[] texMatrix, FloatBuffer texBuffer, int textureIdY, int textureIdU,  int textureIdV,int texStride) {
        GLES20.glUseProgram(mProgHandle);
        GlUtil.checkGlesError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GlUtil.checkGlesError("glActiveTexture");
        GLES20.glBindTexture(mTexTarget, textureIdY);
        GlUtil.checkGlesError("glBindTexture");
        GLES20.glUniform1i(msTextureDefaultLoc, 0);
        GlUtil.checkGlesError("glUniform1i");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GlUtil.checkGlesError("glActiveTexture");
        GLES20.glBindTexture(mTexTarget, textureIdU);
        GlUtil.checkGlesError("glBindTexture");
        GLES20.glUniform1i(msTextureULoc, 1);
        GlUtil.checkGlesError("glUniform1iU");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GlUtil.checkGlesError("glActiveTexture");
        GLES20.glBindTexture(mTexTarget, textureIdV);
        GlUtil.checkGlesError("glBindTexture");
        GLES20.glUniform1i(msTextureVLoc, 2);
        GlUtil.checkGlesError("glUniform1iV");

        GLES20.glUniformMatrix4fv(mMvpMatrixLoc, 1, false, mvpMatrix, 0);
        GlUtil.checkGlesError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(mTexMatrixLoc, 1, false, texMatrix, 0);
        GlUtil.checkGlesError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GlUtil.checkGlesError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex,
                GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlesError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GlUtil.checkGlesError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2,
                GLES20.GL_FLOAT, false, texStride, texBuffer);
        GlUtil.checkGlesError("glVertexAttribPointer");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        try {
            GlUtil.checkGlesError("glDrawArrays");
        } catch (RuntimeException e) {

        }
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        // Only unit 2, the active unit at this point, is unbound. The Y and U textures stay bound
        // to units 0 and 1.
        GLES20.glBindTexture(mTexTarget, 0);
        GLES20.glUseProgram(0);
    }
    public ProgramType getProgramType() {
        return mProgType;
    }

    /**
     * Deletes only the program. Textures made by createTextureObject need their own
     * deleteTextureObject call.
     */
    public void release() {
        Helpers.newBuilderOf("release program ").append(mProgHandle).toString();
        GLES20.glDeleteProgram(mProgHandle);
        mProgHandle = -1;
    }
}
