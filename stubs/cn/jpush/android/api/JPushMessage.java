// Stands in for JPush's JPushMessage: the outcome of a tag, alias or mobile number operation, which the app only logs.
package cn.jpush.android.api;

/**
 * Empty here, while JPush's class carries the error code, alias and tags of the operation.
 */
public class JPushMessage {
}
