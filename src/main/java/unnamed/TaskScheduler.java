/*
 * Turns a typed schedule request into a result with the same type parameter.
 */
package unnamed;

public interface TaskScheduler {

    <T> ScheduleResult<T> schedule(ScheduleRequest<T> arg);
}
