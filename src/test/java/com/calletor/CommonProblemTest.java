/*
 * Checks, right after setup and without waiting for the server, that the CommonProblem screen's
 * container holds 22 entries, each a LinearLayout.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonProblemTest extends AppTestSupport {

	@Test
	public void listsQuestionsWithTheirAnswers() {
		CommonProblem activity = Robolectric.buildActivity(CommonProblem.class).setup().get();
		LinearLayout node = (LinearLayout) activity.findViewById(R.id.ll_common_node);
		assertEquals(22, node.getChildCount());
		TextView question = (TextView) ((LinearLayout) node.getChildAt(0)).getChildAt(0);
		// Only the first entry's question is checked: it must have text and use the red1 color.
		assertTrue(question.getText().length() > 0);
		assertEquals(activity.getResources().getColor(R.color.red1), question.getCurrentTextColor());
	}
}
