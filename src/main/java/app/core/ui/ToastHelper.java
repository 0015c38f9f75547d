package app.core.ui;

/**
 * The name several screens use for ToastUtils; every member is ToastUtils'.
 */
public class ToastHelper extends ToastUtils {
}
