/*
 * Runs the game from the command line as Unity would. It starts the activity, then parses each
 * call from the calls property into a class, a method and string arguments. It finds a matching
 * public method in one of two packages, invokes it statically, prints the result and idles the
 * looper so that posted answers run before the next call.
 */
package example;

import com.renvivan.util.UnityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Plays Unity's part: Android launches the game's activity, then the game calls Init and each
 * static method named in -Dcalls ("Class.Method arg arg;..."), as AndroidJavaClass.CallStatic does.
 * Run with: mvn test -Dtest=UnityHost -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        // Sending the log to stdout shows the messages to Unity, and all other logs, as the calls
        // run.
        ShadowLog.stream = System.out;
        UnityGame.start();
        // Without the property the default "" splits into a single blank item, which is skipped,
        // so only the start runs.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank())
                continue;
            // "GooglePayUtil.PayRequest order gem_100" gives the class "GooglePayUtil", the method
            // "PayRequest" and the arguments ["order", "gem_100"]; the class name is everything
            // before the last dot.
            String[] words = call.trim().split("\\s+");
            String className = words[0].substring(0, words[0].lastIndexOf('.'));
            String methodName = words[0].substring(className.length() + 1);
            // Every argument is passed as a String, so a method whose parameters are not Strings
            // makes invoke throw IllegalArgumentException.
            Object[] args = new Object[words.length - 1];
            System.arraycopy(words, 1, args, 0, args.length);
            Method method = find(className, methodName, args.length);
            // invoke with null needs a static method; a void method prints "null".
            System.out.println("call " + call.trim() + " -> " + method.invoke(null, args));
            UnityGame.idle();
        }
    }

    /**
     * Classes are looked up in com.renvivan.util first, then in com.zenbevio.lflib. The first
     * method with that name and parameter count wins, so among overloads of equal count the pick
     * follows getMethods' order.
     */
    private static Method find(String className, String methodName, int argCount) throws ClassNotFoundException {
        for (String pkg : new String[]{"com.renvivan.util.", "com.zenbevio.lflib."}) {
            try {
                for (Method method : Class.forName(pkg + className).getMethods())
                    if (method.getName().equals(methodName) && method.getParameterCount() == argCount)
                        return method;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(className + "." + methodName + " with " + argCount + " arguments");
    }
}
