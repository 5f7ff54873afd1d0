// The observer adapter the compiler makes from a lambda (startup.ObserverAdapter): the same type as actions.LambdaObserver.
package startup;

import kotlin.jvm.functions.Function1;

public class ObserverAdapter extends actions.LambdaObserver {
    public ObserverAdapter(int kind, Function1 function) {
        super(kind, function);
    }
}
