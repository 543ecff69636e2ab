/*
 * Plays one YouTube video full-screen, taking its id from the launching intent. onCreate inflates
 * the layout, initializes the player view with a listener that loads the video once the player is
 * ready, and registers the view as a lifecycle observer. Each onResume posts a delayed task on the
 * player view that hides the system bars.
 */
package com.evnonia.plink.screens.youtube

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.evnonia.plink.databinding.ActivityYoutubePlayBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

/**
 * Delay in milliseconds between resume and hiding the system bars.
 */
private const val IMMERSIVE_FLAG_TIMEOUT = 500L

class YoutubePlayActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, videoId: String): Intent {
            return Intent(context, YoutubePlayActivity::class.java)
                .putExtra("videoId", videoId)
        }
    }

    private var binding: ActivityYoutubePlayBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one newIntent writes.
        val videoId = intent.getStringExtra("videoId")

        binding = ActivityYoutubePlayBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        // With rel 0, related videos are limited, controls 1 shows the player controls, and the
        // builder's default fs 0 hides the player's own fullscreen button.
        val options: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .rel(0)
            .controls(1)
            .build()


        binding!!.youtubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Starts from 0 seconds, and runs only after the player reports it is ready.
                youTubePlayer.loadVideo(videoId!!, 0f)
            }
        }, options)

        // The player view then receives this activity's lifecycle events.
        lifecycle.addObserver(binding!!.youtubePlayerView)
    }

    override fun onResume() {
        super.onResume()
        binding?.youtubePlayerView?.apply {
            postDelayed({
                hideSystemUI()
            }, IMMERSIVE_FLAG_TIMEOUT)
        }
    }

     @Deprecated("Deprecated in Java")
     override fun onBackPressed() {
         // On Android 10 only, the activity finishes with its exit transition instead of the
         // default back handling.
         if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
             finishAfterTransition()
         }else{
             super.onBackPressed()
         }
     }

    private fun hideSystemUI() {
        // Lets content draw behind the system bars before they are hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding?.let {
            val windowInsetsController = WindowInsetsControllerCompat(window, it.container)
            windowInsetsController.hide(
                WindowInsetsCompat.Type.systemBars()
            )
            // Hidden bars reappear briefly on a swipe from the screen edge and then hide again.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

    }

}
