/*
 * Checks that transmit hands an object only to the application with the given name. For a name
 * that no application has, transmit writes a report to standard error instead of failing.
 */
package com.brataro.gui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TransmitTest {

	@Test
	void anObjectReachesTheApplicationNamedAndAnUnknownReceiverIsReported() throws Exception {
		ABasicFrame frame = FrameDriver.start("-x", FrameDriver.file("jobs.xml"));
		FirstApplication first = (FirstApplication) frame.findApplication("First application");
		FirstApplication second = (FirstApplication) frame.findApplication("Second application");

		// Only the second application receives the object, and the first one's received field
		// stays null.
		frame.transmit("Second application", "order 7");
		assertEquals("order 7", second.received);
		assertNull(first.received);

		// stderrOf returns what the call wrote to System.err, and the lambda returns null only to
		// fit its callable shape.
		String err = FrameDriver.stderrOf(() -> {
			frame.transmit("Third application", "order 8");
			return null;
		});
		assertTrue(err.contains("No target named Third application"), err);
	}
}
