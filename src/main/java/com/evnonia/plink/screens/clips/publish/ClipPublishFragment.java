/*
 * Shows a trimmed clip for publishing: a looping preview, a caption with a character counter, a
 * comments switch and a game picker. Each edit goes to ClipPublishPresenter, which changes the
 * shared ClipAttrs and calls back through IClipPublishView. The presenter is created in onCreate
 * and calls displayClip on attach, which sizes the preview and builds the nested PlayerWrapper.
 * The wrapper loops playback between the clip's start and end fractions by checking the position
 * on every Choreographer frame. onPause pauses the player, and onDestroy releases it and
 * unregisters the game-picker launcher.
 */
package com.evnonia.plink.screens.clips.publish;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.evnonia.plink.DynamicFeatureWrapper;
import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentClipPublishBinding;
import com.evnonia.plink.domain.LongProcessType;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.games.SelectGameActivityContract;
import com.evnonia.plink.screens.games.SelectGameParams;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class ClipPublishFragment extends BaseMvpFragment implements IClipPublishView, BackClickListener {

	/**
	 * Request code passed to DynamicFeatureWrapper together with the "videocoding" name; nothing
	 * else in this class reads it.
	 */
	private static final int REQUEST_INSTALL_VIDEOCODING = 98;
	private ClipPublishPresenter presenter;
	private FragmentClipPublishBinding binding;
	private TextWatcher remainSymbolWatcher;
	/**
	 * Sends every caption edit to the presenter, which stores it in the clip attributes.
	 * displayClip detaches it around setText so the loaded caption is not sent back as an edit.
	 */
	private final TextWatcher textWatcher = new TextWatcherAdapter() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			presenter.fireContentTextEdited(s);
		}
	};
	private String clipFlowTag;
	private ActivityResultLauncher<SelectGameParams> selectGameLauncher;
	/**
	 * Created in displayClip and released in onDestroy. It is null until the presenter first
	 * attaches the view, so each use checks for null.
	 */
	private PlayerWrapper playerWrapper;

	/**
	 * Puts the clip attributes and the flow tag into the arguments so they survive fragment
	 * recreation. The tag is later passed to pop() to leave the whole publishing flow at once.
	 */
	public static ClipPublishFragment newInstance(ClipAttrs clip, String clipFlowTag) {
		Bundle arguments = new Bundle();
		arguments.putString("clipFlowTag", clipFlowTag);
		arguments.putParcelable("attrs", clip);
		ClipPublishFragment fragment = new ClipPublishFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClipAttrs clip = requireArguments().getParcelable("attrs");
		this.clipFlowTag = requireArguments().getString("clipFlowTag");
		DynamicFeatureWrapper codingRequest = new DynamicFeatureWrapper(REQUEST_INSTALL_VIDEOCODING, requireActivity(), "videocoding");
		// The presenter owns the clip attributes read from the arguments and registers itself with
		// the wrapper as soon as it is constructed.
		this.presenter = registerPresenter(new ClipPublishPresenter(clip, new DefaultComponentProvider(), codingRequest));
		// Activity result launchers must be registered before the fragment starts, which is why
		// this happens in onCreate rather than on click.
		this.selectGameLauncher = registerForActivityResult(new SelectGameActivityContract(), this::onGameSelected);
	}

	/**
	 * A null result changes nothing. Otherwise the presenter is updated at once, while drawing the
	 * game is deferred through postResume so binding is not touched here directly.
	 */
	private void onGameSelected(SimpleGameVM game) {
		if (game != null) {
			postResume(() -> displayGame(game));
			this.presenter.fireGameSelected(game);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentClipPublishBinding.inflate(inflater, container, false);
		binding.buttonBack.setOnClickListener(v -> goBack());
		binding.contentText.addTextChangedListener(textWatcher);
		binding.buttonSelectGame.setOnClickListener(v -> selectGame());
		binding.commentsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.fireCommentsChecked(isChecked));
		binding.buttonPost.setOnClickListener(v -> {
			UiUtil.hideKeyboard(v.getContext());
			presenter.firePublishClick();
		});
		// The limit and colour are kept as finals so the counter watcher below can reuse them on
		// every keystroke.
		final int maxSymbols = getResources().getInteger(R.integer.max_clip_lenght);
		final int digitsColor = ContextCompat.getColor(requireActivity(), R.color.plink_text_light);
		// Draws the counter once at first. Later refreshes come from remainSymbolWatcher, which
		// stays attached during displayClip's setText, so the loaded caption is counted too.
		updateSymbolsRemainText(maxSymbols, digitsColor);

		this.remainSymbolWatcher = new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateSymbolsRemainText(maxSymbols, digitsColor);
			}
		};
		binding.contentText.addTextChangedListener(remainSymbolWatcher);
		binding.buttonHelp.setOnClickListener((v) -> showPublishInfo());
		binding.textureView.setOnClickListener((v) -> onPlayPauseClick());
		return binding.getRoot();
	}

	/**
	 * Toggles playback and then refreshes the overlay play button. Clicks do nothing until
	 * displayClip has built the player.
	 */
	private void onPlayPauseClick() {
		if (playerWrapper == null) {
			return;
		}
		if (playerWrapper.isPlaying()) {
			playerWrapper.pause();
		} else {
			playerWrapper.play();
		}
		syncPlayButtonVisibility(playerWrapper);
	}

	/**
	 * The button is visible whenever playWhenReady is false, so it stays hidden while the player
	 * is buffering with playback requested.
	 */
	private void syncPlayButtonVisibility(PlayerWrapper playerWrapper) {
		binding.buttonPlay.setVisibility(playerWrapper.isPlaying() ? View.INVISIBLE : View.VISIBLE);
	}

	private void showPublishInfo() {
		View view = View.inflate(requireActivity(), R.layout.dialog_post_info, null);
		new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
				.setView(view)
				.setPositiveButton(R.string.got_it, null)
				.show();
	}

	/**
	 * Builds the label followed by a coloured "count/limit" span; with 42 characters and a limit
	 * of 300 it appends "42/300". The count is the current length, not the number of characters
	 * remaining.
	 */
	private void updateSymbolsRemainText(int maxSymbols, int digitsColor) {
		final String currentSymbols = binding.contentText.length() + "/" + maxSymbols;
		binding.remainSymbols.setText(new SpannableBuilder().append(getString(R.string.post_text_symbols_remain)).append(currentSymbols, new ForegroundColorSpan(digitsColor)).create());
	}

	private void selectGame() {
		this.selectGameLauncher.launch(new SelectGameParams().setIncludeOthers(true).setShowAttachPlatforms(false));
	}

	@Override
	public void goBack() {
		Navigator host = NavigatorHost.find(this);
		host.pop();
	}

	/**
	 * Passes clipFlowTag to the navigator instead of popping only this screen as goBack does.
	 */
	@Override
	public void finishClipPublishingFlow() {
		Navigator host = NavigatorHost.find(this);
		host.pop(clipFlowTag);
	}

	@Override
	public void displayButtonPublish(boolean canPublish) {
		binding.buttonPost.setEnabled(canPublish);
	}

	@Override
	public void onDestroyView() {
		// Watchers are removed and binding is dropped before super, so no callback runs against a
		// destroyed view. Any binding access after this fails until onCreateView runs again.
		binding.contentText.removeTextChangedListener(remainSymbolWatcher);
		binding.contentText.removeTextChangedListener(textWatcher);
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void displayClip(ClipAttrs attrs) {
		Context context = requireContext();
		// Clones the current constraints and sets the preview's aspect ratio from the clip size;
		// for example, 1080 and 1920 give "1080:1920".
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(binding.constraintLayout);
		constraintSet.setDimensionRatio(R.id.textureLayout, attrs.getWidth() + ":" + attrs.getHeight());
		constraintSet.applyTo(binding.constraintLayout);
		this.playerWrapper = new PlayerWrapper(attrs, binding.textureView, context);

		// The switch shows comments as enabled, which is the inverse of the stored disable flag.
		binding.commentsSwitch.setChecked(!attrs.isDisableComments());
		// Detaches the presenter watcher while the stored caption loads, so setText is not
		// reported back as an edit.
		binding.contentText.removeTextChangedListener(textWatcher);
		binding.contentText.setText(attrs.getContentText());
		binding.contentText.addTextChangedListener(textWatcher);
		syncPlayButtonVisibility(playerWrapper);

		displayGame(attrs.getGame());
	}

	@Override
	public boolean onBackPressed() {
		// Returns false while a publish is in progress and true otherwise.
		return !presenter.isPublishing();
	}

	/**
	 * A game with a non-empty logo shows it cropped into a round 200x200 image. No game, or a game
	 * without a logo, falls back to a gamepad icon on an orange circle, and cancelRequest stops an
	 * earlier logo load from landing over that fallback. The name is chosen separately, so a game
	 * without a logo still shows its name.
	 */
	private void displayGame(SimpleGameVM game) {
		if (game != null && OtherUtils.nonEmpty(game.getLogo())) {
			binding.gameIcon.setBackground(null);
			binding.gameIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			PicassoInstance.get()
					.load(game.getLogo())
					.transform(new RoundTransformation(true))
					.resize(200, 200)
					.centerCrop()
					.into(binding.gameIcon);
		} else {
			PicassoInstance.get().cancelRequest(binding.gameIcon);
			binding.gameIcon.setBackgroundResource(R.drawable.bg_circle_orange_gradient);
			binding.gameIcon.setScaleType(ImageView.ScaleType.CENTER);
			binding.gameIcon.setImageResource(R.drawable.ic_gamepad_20dp_white);
		}
		if (game == null) {
			binding.gameName.setText(R.string.post_game_not_selected);
		} else {
			binding.gameName.setText(game.getName());
		}
	}

	@Override
	public void displayDynamicFeatureFail(Throwable error) {
		// Hides the loading overlay before reporting the error.
		binding.loadingRoot.setVisibility(View.GONE);
		StringUtils.handleError(error);
	}

	@Override
	public void displayPublishing(boolean publishing) {
		binding.loadingRoot.setVisibility(publishing ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showError(Throwable e) {
		StringUtils.handleError(e);
	}

	@Override
	public void displayProgress(LongProcessType type, float progress) {
		// Progress arrives as a fraction, so 0.437 becomes 43 after truncation. Animated
		// setProgress exists from API 24; older devices jump straight to the value.
		int progressInt = (int) (100f * progress);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			binding.loadingBar.setProgress(progressInt, true);
		} else {
			binding.loadingBar.setProgress(progressInt);
		}
		// Only the three listed process types set a label; any other type leaves the previous
		// label text in place.
		switch (type) {
			case uploading: {
				binding.progressType.setText(R.string.progress_uploading);
				break;
			}
			case converting: {
				binding.progressType.setText(R.string.progress_converting);
				break;
			}
			case copiing: {
				binding.progressType.setText(R.string.progress_copying);
				break;
			}
		}
		binding.loadingText.setText(getString(R.string.formatted_percentage, progressInt));
	}

	@Override
	public void displayDynamicFeatureReady() {
		binding.loadingRoot.setVisibility(View.GONE);
	}

	@Override
	public void displayDynamicFeatureLoading(int progressType, long current, long total) {
		binding.loadingRoot.setVisibility(View.VISIBLE);
		// Integer percentage of current over total; for example, 3000 of 12000 gives 25.
		int valueInt = (int) ((double) current / (double) total * 100F);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			binding.loadingBar.setProgress(valueInt, true);
		} else {
			binding.loadingBar.setProgress(valueInt);
		}
		// The stage label is cleared because this progress is not one of the LongProcessType
		// stages.
		binding.progressType.setText(null);
		binding.loadingText.setText(getString(R.string.formatted_percentage, valueInt));
	}

	@Override
	public void onPause() {
		// Pausing also stops the frame loop, and the play button is shown again so the user can
		// resume.
		if (playerWrapper != null) {
			playerWrapper.pause();
			syncPlayButtonVisibility(playerWrapper);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters the launcher, then releases the player, which also stops the frame callback
		// and detaches its listeners.
		this.selectGameLauncher.unregister();
		if (playerWrapper != null) {
			playerWrapper.release();
			playerWrapper = null;
		}
		super.onDestroy();
	}

	/**
	 * Wraps an ExoPlayer that loops the trimmed span of the clip, where attrs.getStart() and
	 * getEnd() are fractions of the total duration. A Choreographer callback checks the position
	 * every frame and restarts from startPosition when the position leaves that span. Reaching the
	 * end of the media restarts playback the same way.
	 */
	private static final class PlayerWrapper {
		final ExoPlayer player;
		final MediaSource mediaSource;
		final ClipAttrs attrs;
		final Choreographer choreographer;
		final long startPosition;
		/**
		 * Attached by restartPlayer. On the next READY it removes itself and resumes frame polling
		 * only if playback is still requested.
		 */
		final Player.Listener restartListener = new Player.Listener() {
			@Override
			public void onPlaybackStateChanged(int state) {
				if (state == Player.STATE_READY) {
					player.removeListener(this);
					if (player.getPlayWhenReady()) {
						startProgressUpdate();
					}
				}
			}
		};
		/**
		 * When the media runs to its end, this stops polling and restarts from the start of the
		 * span.
		 */
		final Player.Listener completeLister = new Player.Listener() {
			@Override
			public void onPlaybackStateChanged(int state) {
				if (state == Player.STATE_ENDED) {
					choreographer.removeFrameCallback(postFrameCallback);
					restartPlayer();
				}
			}
		};
		/**
		 * Listener for the first prepare. Once READY, it seeks to the start fraction of the
		 * player's real duration and begins polling if play was requested. It removes itself so
		 * later READY states do not seek again.
		 */
		final Player.Listener listener = new Player.Listener() {
			@Override
			public void onPlaybackStateChanged(int state) {
				if (state == Player.STATE_READY) {
					long startPosition = progressToPosition(attrs.getStart());
					player.removeListener(this);
					player.seekTo(startPosition);
					if (player.getPlayWhenReady()) {
						startProgressUpdate();
					}
				}
			}
		};
		/**
		 * Re-posts itself each frame while the position stays in range. When onProgressUpdate
		 * returns false, the loop ends after the player has been restarted.
		 */
		final Choreographer.FrameCallback postFrameCallback = new Choreographer.FrameCallback() {
			@Override
			public void doFrame(long frameTimeNanos) {
				if (onProgressUpdate()) {
					choreographer.postFrameCallback(this);
				}
			}
		};

		PlayerWrapper(ClipAttrs attrs, TextureView textureView, Context context) {
			this.attrs = attrs;
			this.choreographer = Choreographer.getInstance();
			// Initial position from the stored duration; for example, 20000 with a start of 0.25
			// gives 5000. The READY listener recomputes it from the player's own duration.
			this.startPosition = progressToPosition(attrs.getDuration(), attrs.getStart());
			this.mediaSource = new DefaultMediaSourceFactory(context).createMediaSource(MediaItem.fromUri(attrs.getUri()));
			player = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context)).build();
			player.setVideoTextureView(textureView);
			player.setMediaSource(mediaSource, startPosition);
			player.addListener(listener);
			player.addListener(completeLister);
			player.prepare();
		}

		/**
		 * Removing before adding leaves only one restartListener registered, however often the
		 * player restarts.
		 */
		void listenProgressPostReady() {
			player.removeListener(restartListener);
			player.addListener(restartListener);
		}

		/**
		 * Stops, queues the same source again at startPosition and prepares it. playWhenReady is
		 * left unchanged, so a playing clip resumes and a paused one stays paused.
		 */
		void restartPlayer() {
			player.stop();
			listenProgressPostReady();
			player.setMediaSource(mediaSource, startPosition);
			player.prepare();
		}

		/**
		 * With duration 20000, start 0.25 and end 0.75, a position of 15200 gives 0.76, which is
		 * past the end. The player then restarts, and polling stops until restartListener resumes
		 * it.
		 */
		boolean onProgressUpdate() {
			float progress = getPlayerProgress();
			if (progress > attrs.getEnd() || progress < attrs.getStart()) {
				restartPlayer();
				return false;
			}
			return true;
		}

		long progressToPosition(float progress) {
			return progressToPosition(player.getDuration(), progress);
		}

		static long progressToPosition(long duration, float progress) {
			return (long) ((double) duration * progress);
		}

		/**
		 * Fraction of the media played so far; for example, 15200 of 20000 is 0.76.
		 */
		float getPlayerProgress() {
			return (float) ((double) player.getCurrentPosition() / (double) player.getDuration());
		}

		void cancelProgressUpdate() {
			choreographer.removeFrameCallback(postFrameCallback);
		}

		void startProgressUpdate() {
			choreographer.postFrameCallback(postFrameCallback);
		}

		void pause() {
			cancelProgressUpdate();
			player.setPlayWhenReady(false);
		}

		void play() {
			player.setPlayWhenReady(true);
			startProgressUpdate();
		}

		void release() {
			cancelProgressUpdate();
			player.removeListener(completeLister);
			player.removeListener(listener);
			player.release();
		}

		/**
		 * Reports requested playback (playWhenReady), which stays true while the player is
		 * buffering.
		 */
		boolean isPlaying() {
			return player.getPlayWhenReady();
		}
	}
}
