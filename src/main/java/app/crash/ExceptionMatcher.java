/*
 * Decides whether a throwable fits a rule: an exact class name, an optional wildcard message
 * pattern and optional wildcard patterns for stack frames. matches checks the class first, then
 * the message, then looks for any stack frame whose string form fits any stack pattern, using
 * matchesWildcard for both kinds of pattern.
 */
package app.crash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExceptionMatcher {
    public final String exceptionClassName;
    public final String messagePattern;
    public final List<String> stackPatterns;

    public ExceptionMatcher(String exceptionClassName, String messagePattern, List<String> list) {
        this.exceptionClassName = exceptionClassName;
        this.messagePattern = messagePattern;
        // The list is copied, and null becomes empty, which means any stack trace is accepted.
        this.stackPatterns = list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    // The parts of the pattern between '*' must occur in the text in order
    public final boolean matchesWildcard(String pattern, String text) {
        if ("*".equals(pattern)) {
            return true;
        }
        int fromIndex = 0;
        // Limit -1 keeps trailing empty parts, and an empty part always matches at fromIndex.
        // Nothing is anchored to the start or end: "a*c" against "xabc" finds "a" at 1, moves to
        // 2, finds "c" at 3, and returns true.
        for (String part : pattern.split("\\*", -1)) {
            int foundIndex = text.indexOf(part, fromIndex);
            if (foundIndex == -1) {
                return false;
            }
            // Moving past the found part stops the next part from overlapping it.
            fromIndex = foundIndex + part.length();
        }
        return true;
    }

    public boolean matches(Throwable throwable) {
        // The name must match exactly, so subclasses are not matched.
        if (!this.exceptionClassName.equals(throwable.getClass().getName())) {
            return false;
        }
        String message = throwable.getMessage();
        String pattern = this.messagePattern;
        // The message is checked only when both the pattern and the message are non-null; a null
        // message passes any pattern.
        if (pattern != null && message != null && !matchesWildcard(pattern, message)) {
            return false;
        }
        if (this.stackPatterns.isEmpty()) {
            return true;
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        boolean found = false;
        int index = 0;
        // The first frame that matches any pattern sets found and stops both loops; an empty stack
        // trace gives false.
        while (true) {
            if (index >= length) {
                break;
            }
            StackTraceElement stackTraceElement = stackTrace[index];
            Iterator<String> it = this.stackPatterns.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (matchesWildcard(it.next(), stackTraceElement.toString())) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (found) {
                break;
            }
            index++;
        }
        return found;
    }
}
