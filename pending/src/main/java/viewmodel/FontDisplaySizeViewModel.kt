package viewmodel

import android.app.Application

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.util.SubjectFactory

import com.evneren.my4dm1.module.main.model.FontDisplaySizeModel

class FontDisplaySizeViewModel(
    application: Application,
    val sessionManager: SessionManager
) : BaseViewModel(application) {

    val resetEvent: O6.b_2<Unit> = SubjectFactory.newEventSubject()

    val fontSizeDecreaseRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    /**
     * Supplies the min, max and step for both listeners; while it holds nothing, their bounds and
     * steps fall back to 0f.
     */
    val fontDisplaySize: O6.a_2<FontDisplaySizeModel> = SubjectFactory.newValueSubject()

    val fontSizeIncreaseRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    val displayMetricsDecreaseRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    val displayMetricsIncreaseRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    val fontSizePixelRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    val displayMetricsPixelRange: O6.a_2<Pair<Float, Float>> = SubjectFactory.newValueSubject()

    val fontSize: O6.a_2<Float> = SubjectFactory.newValueSubject()

    /**
     * Receives the proposed new size from the listeners, not the step; displayMetricsDelta gets
     * the same for display metrics.
     */
    val fontSizeDelta: O6.a_2<Float> = SubjectFactory.newValueSubject()

    val displayMetrics: O6.a_2<Float> = SubjectFactory.newValueSubject()

    val displayMetricsDelta: O6.a_2<Float> = SubjectFactory.newValueSubject()
}
