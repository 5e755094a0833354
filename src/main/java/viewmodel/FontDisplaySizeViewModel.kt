/*
 * Shared state for adjusting font size and display metrics. FontSizeListener and
 * FontSizeLowerBoundListener read fontSize, displayMetrics and the limits in fontDisplaySize, then
 * write candidate values into the proposed relays. The class has no methods, so the code that
 * subscribes must read the proposed values back, keep the range pairs filled and react to
 * resetEvent.
 */
package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.BehaviorRelay

import com.evneren.my4dm1.module.main.model.FontDisplaySizeModel

class FontDisplaySizeViewModel(
    application: Application,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    val resetEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    val fontSizeDecreaseRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    /**
     * Supplies the min, max and step values the listeners use; while it is empty, every limit and
     * step falls back to 0f.
     */
    val fontDisplaySize: BehaviorRelay<FontDisplaySizeModel> = LiveDataFactory.behaviorRelay()

    val fontSizeIncreaseRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    val displayMetricsDecreaseRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    val displayMetricsIncreaseRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    val fontSizePixelRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    val displayMetricsPixelRange: BehaviorRelay<Pair<Float, Float>> = LiveDataFactory.behaviorRelay()

    val fontSize: BehaviorRelay<Float> = LiveDataFactory.behaviorRelay()

    /**
     * Receives the proposed new size from the listeners, not the step; proposedDisplayMetrics gets
     * the same for display metrics.
     */
    val proposedFontSize: BehaviorRelay<Float> = LiveDataFactory.behaviorRelay()

    val displayMetrics: BehaviorRelay<Float> = LiveDataFactory.behaviorRelay()

    val proposedDisplayMetrics: BehaviorRelay<Float> = LiveDataFactory.behaviorRelay()
}
