/*
 * Builds GL shader programs from source, either a vertex and fragment pair or a single compute
 * shader, and returns the program id, or 0 when compile or link fails. Both builders follow the
 * same order: compile each shader, create the program, attach the shaders, link, then detach and
 * delete the shaders. Failed steps log the GL info log and free what was already created.
 * checkGlesError throws instead of returning, so a GL error flag aborts the build with a
 * RuntimeException.
 */
package com.huawei.videoengine;

import android.opengl.GLES20;
import android.opengl.GLES31;
import android.opengl.Matrix;
import android.util.Log;

/**
 * GL helpers shared by the capture, render and compute classes: shader program building, error
 * checks and the identity matrix.
 */
public class GlUtil {
    public static final String TAG = "hme_engine_java_OpenGL";

    private static final float[] IDENTITY_MATRIX = new float[16];

    static {
        // Filled once when the class loads; every caller then shares this one array.
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private GlUtil() {
    }

    /** The identity matrix; callers pass it to GL and must not change it. */
    public static float[] getIdentityMatrix() {
        return IDENTITY_MATRIX;
    }

    /** Builds a program from vertex and fragment shader source; 0 on failure. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader already compiled, so it is freed here rather than left behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        // glGetError also reports an error left by earlier, unrelated GL calls, so this check can
        // throw even when glCreateProgram itself worked.
        checkGlesError("glCreateProgram");
        if (program == 0) {
            Log.e(TAG, "Could not create program");
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        int linked = link(program);
        if (linked != 0) {
            // A linked program keeps its compiled code, so detaching here lets the glDeleteShader
            // calls below free the shaders at once rather than when the program is deleted.
            GLES20.glDetachShader(linked, vertexShader);
            GLES20.glDetachShader(linked, fragmentShader);
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return linked;
    }

    /** Builds a compute program (GLES 3.1) from compute shader source; 0 on failure. */
    public static int createProgram(String computeSource) {
        int computeShader = loadShader(GLES31.GL_COMPUTE_SHADER, computeSource);
        if (computeShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlesError("glCreateProgram");
        if (program == 0) {
            Log.e(TAG, "Could not create program");
            GLES20.glDeleteShader(computeShader);
            return 0;
        }
        GLES20.glAttachShader(program, computeShader);
        int linked = link(program);
        if (linked != 0) {
            GLES20.glDetachShader(linked, computeShader);
        }
        GLES20.glDeleteShader(computeShader);
        return linked;
    }

    private static int link(int program) {
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            // The failed program is deleted here, so callers only ever get 0 back and have nothing
            // to free.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        // Throws on a pending GL error; a compile failure is not a GL error and is instead caught
        // by the status check below.
        checkGlesError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Throws when GL reports an error after the named operation. */
    public static void checkGlesError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // For GL_INVALID_ENUM (0x500) after glCreateProgram, the message reads
            // "glCreateProgram: glError 0x500".
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /** Throws when a shader attribute or uniform was not found. */
    public static void checkLocation(int location, String label) {
        // glGetAttribLocation and glGetUniformLocation return -1 for a name that is missing or was
        // optimised out of the program.
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }
}
