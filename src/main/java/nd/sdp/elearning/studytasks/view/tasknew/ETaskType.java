package nd.sdp.elearning.studytasks.view.tasknew;

/**
 * BaseTaskFragment sends ALL with the same status value as UNDERWAY.
 */
public enum ETaskType {

    //进行中
    UNDERWAY,
    //已完成
    COMPLETED,
    //全部
    ALL
}
