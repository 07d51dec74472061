// Stand-in for the UC game SDK's exception (closed SDK, not served by any registry).
package cn.gundam.sdk.shell.exception;

/** Thrown when a UC call comes before UC's init. */
public class AliNotInitException extends Exception {
}
