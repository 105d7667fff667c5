/*
 * Plugs an app-supplied bitmap loader into Glide so that PluggableBitmapData models are decoded by
 * that loader. The object holds one shared loader slot. Each build call captures whatever loader
 * is set at that moment into a new PluggableImageCreator. That creator accepts data only when the
 * loader exists and its canLoad returns true. For each accepted request it pairs a cache key
 * derived from the data's uri with a BitmapCreator, which forwards the request to the loader's
 * load and turns its listener result into Glide's success or failure callback.
 */
package com.zendelix.sdk.utils.glide

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.zendelix.sdk.ResultListener
import java.util.Locale

/**
 * A [ModelLoaderFactory] that uses the assigned [PluggableBitmapLoader] to load
 * [Bitmap]s.
 *
 */
object PluggableBitmapCreatorFactory : ModelLoaderFactory<PluggableBitmapData, Bitmap> {

    /**
     * An interface that allows users of this library to create [Bitmap]s
     * based on the given [PluggableBitmapData].
     *
     */
    interface PluggableBitmapLoader {

        fun canLoad(pluggableBitmapData: PluggableBitmapData): Boolean

        fun load(
            pluggableBitmapData: PluggableBitmapData,
            width: Int,
            height: Int,
            resultListener: ResultListener<Bitmap?>
        )

        fun cancel()

    }

    /**
     * Read when build runs, so setting a different loader later does not reach model loaders that
     * were already built.
     */
    private var pluggableBitmapLoader: PluggableBitmapLoader? = null

    fun getPluggableBitmapLoader() = this.pluggableBitmapLoader

    fun setPluggableBitmapLoader(pluggableBitmapLoader: PluggableBitmapLoader?) {
        this.pluggableBitmapLoader = pluggableBitmapLoader
    }

    /**
     * Passes the current value as is, even null; a creator holding null returns false from handles
     * for every data.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PluggableBitmapData, Bitmap> =
        PluggableImageCreator(pluggableBitmapLoader)

    /**
     * Cancels only the loader set now; if it was replaced after build, the loader captured by
     * earlier creators is not cancelled.
     */
    override fun teardown() {
        pluggableBitmapLoader?.cancel()
    }

    @Suppress("DEPRECATION")
    private class PluggableImageCreator(private val pluggableBitmapLoader: PluggableBitmapLoader?) :
        ModelLoader<PluggableBitmapData, Bitmap> {

        companion object {
            private const val PLUGGABLE_IMAGE_URI_TEMPLATE = "%s#pluggable"
        }

        override fun handles(pluggableBitmapData: PluggableBitmapData): Boolean {
            return pluggableBitmapLoader != null && pluggableBitmapLoader.canLoad(pluggableBitmapData)
        }

        override fun buildLoadData(
            pluggableBitmapData: PluggableBitmapData,
            width: Int,
            height: Int,
            options: Options
        ): ModelLoader.LoadData<Bitmap> {
            val key: Key = GlideUrl(
                String.format(
                    Locale.ENGLISH,
                    PLUGGABLE_IMAGE_URI_TEMPLATE,
                    pluggableBitmapData.uri
                )
            )

            val bitmapCreator: DataFetcher<Bitmap> = BitmapCreator(
                pluggableBitmapLoader,
                pluggableBitmapData,
                width,
                height
            )

            return ModelLoader.LoadData(key, bitmapCreator)
        }

    }

    private class BitmapCreator(
        private val pluggableBitmapLoader: PluggableBitmapLoader?,
        private val pluggableBitmapData: PluggableBitmapData,
        private val width: Int,
        private val height: Int
    ) : DataFetcher<Bitmap> {

        /**
         * handles already rejects a null loader, but this fetcher keeps its own copy, so it
         * reports a failure instead of dereferencing null.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            if (pluggableBitmapLoader == null) {
                callback.onLoadFailed(Exception("Failed to load bitmap: pluggableBitmapLoader is null"))
                return
            }

            // Glide gets its answer whenever the loader calls the listener, on whatever thread it
            // uses; a null bitmap becomes a failure naming the loader's class.
            pluggableBitmapLoader.load(pluggableBitmapData, width, height) { bitmap ->
                if (bitmap != null) {
                    callback.onDataReady(bitmap)
                } else {
                    callback.onLoadFailed(Exception("Failed to load bitmap via ${pluggableBitmapLoader.javaClass}"))
                }
            }
        }

        override fun cleanup() {
            // No-op
        }

        /**
         * Neither cleanup nor this forwards to the loader's cancel; only teardown on the factory
         * calls it.
         */
        override fun cancel() {
            // No-op
        }

        override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

        /**
         * Results are reported as LOCAL, whatever the loader actually reads from.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL

    }

}
