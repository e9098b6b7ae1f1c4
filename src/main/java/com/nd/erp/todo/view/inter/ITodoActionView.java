package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;
import com.nd.erp.todo.affairbinder.AffairOrderBean;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface ITodoActionView extends BaseMvpView {
    void onUrgeQuickMemoLoaded(List<String> memo);
    void onOperateReasonLoaded(List<EnTaskReason> reasons);
    void onFeedbackLoaded(EnPeopleFeedback feedback);
    void onOperateSuccess();

    /**
     * There are no setters; fields are set only by the build overloads below, and getters return
     * what was copied.
     */
    class OrderWrapper implements Serializable {
        public static OrderWrapper build(EnToDoListItem item) {
            OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.code = item.getCode();
            orderWrapper.cPersonCode = item.getUserID();
            orderWrapper.title = item.getTitle();
            orderWrapper.ouPersonCode = item.getOuPersonCode();
            orderWrapper.inPersonCode = item.getInPersonCode();
            orderWrapper.inPersonName = item.getInPersonName();
            orderWrapper.beginDate = item.getBeginTime();
            orderWrapper.endDate = item.getEndTime();
            orderWrapper.delayTimes = item.getDelayTimes();

            return orderWrapper;
        }

        /**
         * Maps like the list-item overload but leaves beginDate unset, so getBeginTime returns
         * null for these orders.
         */
        public static OrderWrapper build(AffairOrder to) {
            OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.code = to.getCode();
            orderWrapper.cPersonCode = to.getUserID();
            orderWrapper.title = to.getTitle();
            orderWrapper.ouPersonCode = to.getOuPersonCode();
            orderWrapper.inPersonCode = to.getInPersonCode();
            orderWrapper.inPersonName = to.getInPersonName();
            orderWrapper.endDate = to.getEndTime();
            orderWrapper.delayTimes = to.getDelayTimes();
            return orderWrapper;
        }

        /**
         * Field names differ here: the sender id becomes cPersonCode, the bean's user id becomes
         * ouPersonCode, and the original sender fills both in-person fields.
         */
        public static OrderWrapper build(AffairOrderBean to) {
            OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.code = to.getCode();
            orderWrapper.cPersonCode = to.getFromId();
            orderWrapper.title = to.getTitle();
            orderWrapper.ouPersonCode = to.getUserID();
            orderWrapper.inPersonCode = to.getOriginalFromId();
            orderWrapper.inPersonName = to.getOriginalFromName();
            // Prefers the task end time and falls back to the plain end time only when the task
            // end time is null.
            orderWrapper.endDate = to.getTaskEndTime() == null ? to.getEndTime() : to.getTaskEndTime();
            orderWrapper.delayTimes = to.getDelayTimes();

            return orderWrapper;
        }

        /**
         * This is the only overload that sets ouPersonName; the title is taken from getXmName.
         */
        public static OrderWrapper build(EnPeopleOrder pe) {
            OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.code = pe.getCode();
            orderWrapper.cPersonCode = pe.getPersonCode();
            orderWrapper.title = pe.getXmName();
            orderWrapper.ouPersonCode = pe.getsOuPersonCode();
            orderWrapper.ouPersonName = pe.getsOuPeople();
            orderWrapper.inPersonCode = pe.getsInPersoncode();
            orderWrapper.inPersonName = pe.getsInPersonName();
            orderWrapper.beginDate = pe.getDDate();
            orderWrapper.endDate = pe.getDemDate();
            orderWrapper.delayTimes = pe.getDelayTimes();

            return orderWrapper;
        }

        /**
         * Numeric user ids are turned into strings. No in-person fields or begin date are set, and
         * delayTimes stays 0.
         */
        public static OrderWrapper build(AffairItem item) {
            OrderWrapper orderWrapper = new OrderWrapper();
            orderWrapper.code = item.getCode();
            orderWrapper.cPersonCode = String.valueOf(item.getFrom_user_id());
            orderWrapper.title = item.getTitle();
            orderWrapper.ouPersonCode = String.valueOf(item.getTo_user_id());
            // over_time goes to Date(long), so it is read as milliseconds since the epoch; a zero
            // value gives the epoch, not null.
            orderWrapper.endDate = new Date(item.getOver_time());

            return orderWrapper;
        }

        public String getCode() {
            return code;
        }

        public String getCPersonCode() {
            return cPersonCode;
        }

        public String getTitle() {
            return title;
        }

        public String getOuPersonCode() {
            return ouPersonCode;
        }

        public String getOuPersonName() {
            return ouPersonName;
        }

        public String getInPersonCode() {
            return inPersonCode;
        }

        public String getInPersonName() {
            return inPersonName;
        }

        /**
         * Null for the AffairOrder, AffairOrderBean and AffairItem sources, which never set it.
         */
        public Date getBeginTime() {
            return beginDate;
        }

        public Date getEndTime() {
            return endDate;
        }

        /**
         * 0 when the wrapper came from AffairItem, because the primitive field is never assigned
         * there.
         */
        public int getDelayTimes() {
            return delayTimes;
        }

        private String code;
        private String cPersonCode;
        private String title;
        private String ouPersonCode;
        private String ouPersonName;
        private String inPersonCode;
        private String inPersonName;
        private Date beginDate;
        private Date endDate;
        private int delayTimes;
    }
}
