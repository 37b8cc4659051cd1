package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/** Runs GEL calls on the host's expression evaluator. */
public class ExpressionEvaluator extends AComparableDisposable<dsIExpressionEvaluation>
{
    ExpressionEvaluator(dsIExpressionEvaluation object)
    {
        super(object);
    }

    /**
     * Evaluates the GEL call gel. The listener gets null on success or the error message.
     * @param listener may be null
     */
    public ICancelable evaluateGELBuiltinAsAPI(String gel, final IStringEventListener listener)
    {
        // Without a listener the host gets no callback at all, not one that forwards to a null
        // listener.
        dsIStringEventCallback callback = (null == listener) ? null : new dsIStringEventCallback()
        {
            public void onEvent(String result)
            {
                listener.onEvent(result);
            }

            public nsISupports queryInterface(String iid)
            {
                // Answers only for the callback and base interface ids; any other id yields null.
                return (iid.equals(DSISTRINGEVENTCALLBACK_IID)
                        || iid.equals(NSISUPPORTS_IID)) ? this : null;
            }
        };
        return new Cancelable(wrappedObject.evaluateGEL(gel, callback));
    }

    /**
     * @return filename with its backslashes turned into '/', so that it can stand inside a GEL
     *         string literal (GEL reads a backslash as an escape)
     */
    public static String convertFilenameForEval(String filename)
    {
        // For example, "C:\dir\a.out" becomes "C:/dir/a.out".
        return filename.replace('\\', '/');
    }
}
