// Stand-in for Play services' task (shrunk name b.d.a.b.i.g): work that ends once, in a result or an exception.
// Continuations (h, o, p) and listeners (d on success, b on failure) run when it ends, on the main looper unless
// given an executor.
package b.d.a.b.i;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class g {
    public static final Executor main = work -> new Handler(Looper.getMainLooper()).post(work);
    boolean done;
    Object result;
    Exception error;
    final List<Runnable> waiting = new ArrayList<>();

    g() {
    }

    public g(Executor executor, Callable<?> work) {
        executor.execute(() -> {
            try {
                end(work.call(), null);
            } catch (Exception e) {
                end(null, e);
            }
        });
    }

    /**
     * A second end is not refused here. Play services' task source throws when a finished task is
     * given another result.
     */
    synchronized void end(Object result, Exception error) {
        done = true;
        this.result = result;
        this.error = error;
        for (Runnable step : waiting) {
            step.run();
        }
        waiting.clear();
    }

    synchronized void then(Executor executor, Runnable step) {
        if (done) {
            executor.execute(step);
        } else {
            waiting.add(() -> executor.execute(step));
        }
    }

    // the next task is the one c makes from this task
    public g h(Executor executor, a c) {
        g next = new g();
        then(executor, () -> next.follow(c, this));
        return next;
    }

    public g o(a c) {
        return p(main, c);
    }

    // the next task is the one c makes from this task's result; a failure passes on
    public g p(Executor executor, a c) {
        g next = new g();
        then(executor, () -> {
            if (error != null) {
                next.end(null, error);
            } else {
                next.follow(c, result);
            }
        });
        return next;
    }

    public g d(e listener) {
        then(main, () -> {
            if (error == null) {
                listener.a(result);
            }
        });
        return this;
    }

    public g b(d_2 listener) {
        then(main, () -> {
            if (error != null) {
                listener.c(error);
            }
        });
        return this;
    }

    void follow(a c, Object input) {
        try {
            g made = c.a(input);
            made.then(Runnable::run, () -> end(made.result, made.error));
        } catch (Exception e) {
            end(null, e);
        }
    }
}
