package retrofit.http.util;

/** Hears the error of a request, a timeout coming as a CommonException. */
public interface BrameTraObserver {
    void onSunError(Throwable e);
}
