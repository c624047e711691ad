/*
 * Stand-in for the B4A runtime, written for this project from its callers: modal dialogs. A
 * dialog is shown and the caller waits in a nested message loop, which keeps the UI running,
 * until the dialog closes; its buttons leave the answer behind.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<AlertDialog> open = new ArrayList<AlertDialog>();

	/** Closes the modal dialogs that are still open. */
	public static void dismiss(boolean all) {
		isDismissing = true;
		for (AlertDialog d : new ArrayList<AlertDialog>(open)) {
			d.dismiss();
			if (!all)
				break;
		}
	}

	/**
	 * Shows the dialog built with these buttons (an empty caption means no button) and returns
	 * the DialogInterface.BUTTON_* of the button that closed it, or BUTTON_NEGATIVE when it was
	 * cancelled.
	 */
	public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] result = { DialogInterface.BUTTON_NEGATIVE };
		DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
		if (positive.length() > 0)
			builder.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			builder.setNegativeButton(cancel, click);
		if (negative.length() > 0)
			builder.setNeutralButton(negative, click);
		showModal(builder.create());
		return result[0];
	}

	/** Shows the dialog and runs the message loop until it is dismissed. */
	public static void showModal(AlertDialog dialog) {
		final boolean[] closed = { false };
		dialog.setOnDismissListener(d -> closed[0] = true);
		open.add(dialog);
		dialog.show();
		try {
			runLoop(closed, false);
		} finally {
			open.remove(dialog);
		}
	}

	/**
	 * Dispatches this thread's messages until done[0] is set; with onlyDue set it stops as soon as
	 * no message is due, instead of waiting for one.
	 */
	public static void runLoop(boolean[] done, boolean onlyDue) {
		MessageQueue queue = Looper.myQueue();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0] && !(onlyDue && queue.isIdle())) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
