/*
 * Callback the host implements to learn that the security-question step finished.
 */
package app.auth.callback;

public interface QuestionCompletionListener {
    void proceed();

}
