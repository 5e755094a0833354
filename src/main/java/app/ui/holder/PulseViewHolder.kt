package app.ui.holder

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.core.BindingViewHolder
import app.ui.databinding.PulseItemBinding

class PulseViewHolder(val binding: PulseItemBinding) : BindingViewHolder(binding) {

    companion object {
        const val viewType = 0
    }

    /**
     * Pulses without end: the view grows from 0.8 to 1.1 scale, then shrinks back, half a second
     * each and centred on itself. One full cycle takes 1000 ms.
     */
    fun animatePulse() {
        val growAnimation = ScaleAnimation(
            0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        growAnimation.duration = 500

        val shrinkAnimation = ScaleAnimation(
            1.1f, 0.8f, 1.1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        shrinkAnimation.duration = 500

        // Start the first animation
        binding.pulseView.animation = growAnimation
        growAnimation.start()

        // Set up the AnimationListener to start the second animation
        growAnimation.setAnimationListener(ScaleOutListener(binding, shrinkAnimation))

        // Each listener starts the other animation when its own ends, so the two steps alternate
        // and nothing in this class stops them.
        shrinkAnimation.setAnimationListener(ScaleInListener(binding, growAnimation))

    }

    /**
     * This listener is built with growAnimation, so when the shrink step ends, the grow step runs
     * again.
     */
    private class ScaleInListener(
        private val binding: PulseItemBinding,
        private val growAnimation: ScaleAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            // Restart the first animation
            binding.pulseView.animation = growAnimation
            growAnimation.start()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * This listener is built with shrinkAnimation, so when the grow step ends, the shrink step runs.
     */
    private class ScaleOutListener(
        private val binding: PulseItemBinding,
        private val shrinkAnimation: ScaleAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            // Start the second animation
            binding.pulseView.animation = shrinkAnimation
            shrinkAnimation.start()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
