/*
 * Builds two pieces of consent UI: a flow view that wraps a consent request, and a bottom-sheet
 * dialog that is configured entirely through reflection on BottomSheetDialog and its behavior
 * object. The dialog steps run in a fixed order: construct it, set the cancel and animation flags,
 * set the content layout, then fetch the behavior to lock dragging and force the expanded state.
 */
package com.velvovik.internal.consent

import android.app.Dialog
import android.content.Context
import com.velvovik.internal.NotInlineFunction
import com.cleversolutions.ads.ConsentFlowRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.reflect.InvocationTargetException

internal object ConsentDialogs {

    @JvmStatic
    @NotInlineFunction
    fun createFlowView(flow: ConsentFlowRequest, context: Context): ConsentFlowView {
        return ConsentFlowViewImpl(flow, context)
    }

    @JvmStatic
    @Throws(
        IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class
    )
    /**
     * Any failed reflective lookup or call propagates as one of the declared checked exceptions.
     * An exception thrown inside an invoked method arrives wrapped in InvocationTargetException.
     */
    fun createConsentDialog(context: Context): Dialog {
        val con = BottomSheetDialog::class.java.getConstructor(Context::class.java)
        val dialog = con.newInstance(context) as Dialog
        BottomSheetDialog::class.java.getMethod("setCancelable", Boolean::class.java)
            .invoke(dialog, false)
        BottomSheetDialog::class.java.getMethod("setDismissWithAnimation", Boolean::class.java)
            .invoke(dialog, true)

        // Layout resource id of the consent modal
        val material_consent_modal_layout = 2131558459

        val setContentView = BottomSheetDialog::class.java
            .getMethod("setContentView", Int::class.java)
        setContentView.invoke(dialog, material_consent_modal_layout)

        val getBehavior = BottomSheetDialog::class.java.getMethod("getBehavior")
        val behavior = getBehavior.invoke(dialog)
        val behaviorClass = behavior.javaClass
        // setDraggable and setState are looked up on the runtime class that getBehavior returns.
        // Turning off dragging keeps the sheet from being swiped away, which matches
        // setCancelable(false).
        behaviorClass.getMethod(
            "setDraggable",
            Boolean::class.java
        ).invoke(behavior, false)

        val STATE_EXPANDED = 3
        behaviorClass.getMethod(
            "setState",
            Int::class.java
        ).invoke(behavior, STATE_EXPANDED)
        return dialog
    }
}
