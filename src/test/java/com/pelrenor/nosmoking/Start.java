/*
 * It has no assertions, so it passes unless the launch itself throws. It prints the screen for
 * whatever settings the fresh Robolectric environment holds.
 */
package com.pelrenor.nosmoking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches MainActivity under Robolectric and prints the text of each view
 * that the screen shows. Its name keeps it out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		System.out.print(Screens.text(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView()));
	}
}
