/*
 * Uploads one drawable resource into a GL texture and draws it as a full-screen quad with a
 * minimal shader pair. The constructor does all the GL setup: texture parameters, the upload,
 * shader compile and link, and a direct vertex buffer. It therefore needs a current GL context.
 * draw() only binds that state and issues one four-vertex strip. textureId is public so other code
 * can bind the same texture.
 */
package com.velbero.okm.trtc

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import com.velbero.okm.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The close-camera image as an OpenGL ES 2.0 texture, drawn over the whole viewport. Build and
 * draw it on the GL thread.
 */
class BitmapTexture(context: Context) {
    val textureId: Int
    private val program: Int
    private val quad: FloatBuffer

    init {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Because GL_LINEAR is the minifying filter, the texture is complete without mip levels,
        // and clamping to the edge lets ES 2.0 sample a bitmap whose size is not a power of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_barrier_close_camera)
        // Uploads into whichever texture is currently bound, so the glBindTexture above must come
        // first; only level 0 is filled.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // GL holds its own copy of the pixels after the upload, so the Java bitmap can be freed at
        // once.
        bitmap.recycle()

        // Both shaders are attached before linking, and only the program id is kept.
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)

        // x, y, s, t for a triangle strip over the viewport; t runs down, as bitmap rows do
        val vertices = floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)
        // Four bytes per float, in a direct buffer in native order, because GL reads it outside
        // the Java heap; position(0) rewinds after put.
        quad = ByteBuffer.allocateDirect(vertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        quad.put(vertices).position(0)
    }

    fun draw() {
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // Each vertex is 16 bytes. Pointing at float 0 and then float 2 with that stride
        // interleaves (x, y) and (s, t). GL reads from the buffer's position at each call, so
        // every position() call must precede its glVertexAttribPointer.
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    private fun shader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private companion object {
        const val VERTEX_SHADER = "attribute vec4 aPosition; attribute vec2 aTexCoord; varying vec2 vTexCoord;" +
            " void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }"
        const val FRAGMENT_SHADER = "precision mediump float; uniform sampler2D uTexture; varying vec2 vTexCoord;" +
            " void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }"
    }
}
