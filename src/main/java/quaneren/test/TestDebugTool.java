/*
 * Defines an empty entry point that starts and exits doing nothing.
 */
package quaneren.test;

public class TestDebugTool {

	public static void main(String[] args) {
	}
}
