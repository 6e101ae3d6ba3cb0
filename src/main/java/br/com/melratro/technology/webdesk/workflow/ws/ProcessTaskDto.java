/*
 * Carries one task record of twenty-one boolean, int, String and Date fields, with plain getters
 * and setters, to and from a SOAP service through ksoap2. Two serialization paths share that
 * state. The index-based path is getPropertyCount, getProperty, setProperty and getPropertyInfo,
 * where indices 0 to 20 follow field declaration order. The name-based path is toSoapObject and
 * fromSoapObject. Adding or removing a field means updating the count, all three index switches
 * and both name-based methods together, or the paths disagree about the same data.
 */
package br.com.melratro.technology.webdesk.workflow.ws;

/**
 * Relies on the base class for the namespace field read in toSoapObject and for convertDate, which
 * fromSoapObject uses; being final, the index and name tables below cannot be extended by a
 * subclass.
 */
public final class ProcessTaskDto 
        extends br.com.welmeren.ecmbox.base.BaseWSObject {

    /**
     * Declared explicitly so Java serialization uses this fixed value instead of one computed from
     * the class structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declaration order from here to transferredSequence is the index order 0 to 20 used by
     * getProperty, setProperty and getPropertyInfo. Until a value is set, boolean fields hold
     * false and int fields hold 0, and toSoapObject sends those values.
     */
    private boolean active;
    private boolean canCurrentUserTakeTask;
    /**
     * String fields and the Date field start as null, and toSoapObject leaves them out of the
     * message while they stay null.
     */
    private String choosedColleagueId;
    private int choosedSequence;
    private String colleagueId;
    private String colleagueName;
    private int companyId;
    private String completeColleagueId;
    private int completeType;
    private String deadlineText;
    private String historCompleteColleague;
    private String historTaskObservation;
    private int movementSequence;
    private int processInstanceId;
    private int status;
    private int statusConsult;
    private java.util.Date taskCompletionDate;
    private int taskCompletionHour;
    private String taskObservation;
    private boolean taskSigned;
    private int transferredSequence;


    /**
     * Passes the XML namespace and the type name processTaskDto to the base class; every field
     * keeps its Java default until a setter, setProperty or fromSoapObject fills it.
     */
    public ProcessTaskDto(){
        super("http://ws.workflow.webdesk.technology.melratro.com/", "processTaskDto");
    }


    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    public boolean isCanCurrentUserTakeTask() {
        return this.canCurrentUserTakeTask;
    }

    public void setCanCurrentUserTakeTask(boolean canCurrentUserTakeTask) {
        this.canCurrentUserTakeTask = canCurrentUserTakeTask;
    }


    public String getChoosedColleagueId() {
        return this.choosedColleagueId;
    }

    public void setChoosedColleagueId(String choosedColleagueId) {
        this.choosedColleagueId = choosedColleagueId;
    }


    public int getChoosedSequence() {
        return this.choosedSequence;
    }

    public void setChoosedSequence(int choosedSequence) {
        this.choosedSequence = choosedSequence;
    }


    public String getColleagueId() {
        return this.colleagueId;
    }

    public void setColleagueId(String colleagueId) {
        this.colleagueId = colleagueId;
    }


    public String getColleagueName() {
        return this.colleagueName;
    }

    public void setColleagueName(String colleagueName) {
        this.colleagueName = colleagueName;
    }


    public int getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }


    public String getCompleteColleagueId() {
        return this.completeColleagueId;
    }

    public void setCompleteColleagueId(String completeColleagueId) {
        this.completeColleagueId = completeColleagueId;
    }


    public int getCompleteType() {
        return this.completeType;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }


    public String getDeadlineText() {
        return this.deadlineText;
    }

    public void setDeadlineText(String deadlineText) {
        this.deadlineText = deadlineText;
    }


    public String getHistorCompleteColleague() {
        return this.historCompleteColleague;
    }

    public void setHistorCompleteColleague(String historCompleteColleague) {
        this.historCompleteColleague = historCompleteColleague;
    }


    public String getHistorTaskObservation() {
        return this.historTaskObservation;
    }

    public void setHistorTaskObservation(String historTaskObservation) {
        this.historTaskObservation = historTaskObservation;
    }


    public int getMovementSequence() {
        return this.movementSequence;
    }

    public void setMovementSequence(int movementSequence) {
        this.movementSequence = movementSequence;
    }


    public int getProcessInstanceId() {
        return this.processInstanceId;
    }

    public void setProcessInstanceId(int processInstanceId) {
        this.processInstanceId = processInstanceId;
    }


    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getStatusConsult() {
        return this.statusConsult;
    }

    public void setStatusConsult(int statusConsult) {
        this.statusConsult = statusConsult;
    }


    /**
     * Returns the stored Date instance itself, so a caller that mutates it changes this object's
     * value too.
     */
    public java.util.Date getTaskCompletionDate() {
        return this.taskCompletionDate;
    }

    /**
     * Stores the caller's Date reference as is; later changes to that instance show through here
     * and in toSoapObject.
     */
    public void setTaskCompletionDate(java.util.Date taskCompletionDate) {
        this.taskCompletionDate = taskCompletionDate;
    }


    public int getTaskCompletionHour() {
        return this.taskCompletionHour;
    }

    public void setTaskCompletionHour(int taskCompletionHour) {
        this.taskCompletionHour = taskCompletionHour;
    }


    public String getTaskObservation() {
        return this.taskObservation;
    }

    public void setTaskObservation(String taskObservation) {
        this.taskObservation = taskObservation;
    }


    public boolean isTaskSigned() {
        return this.taskSigned;
    }

    public void setTaskSigned(boolean taskSigned) {
        this.taskSigned = taskSigned;
    }


    public int getTransferredSequence() {
        return this.transferredSequence;
    }

    public void setTransferredSequence(int transferredSequence) {
        this.transferredSequence = transferredSequence;
    }


    /**
     * Must equal the number of cases handled by getProperty, setProperty and getPropertyInfo:
     * indices 0 to 20 make 21. If the count and the switches disagree, indices land in the default
     * branches, which return null or do nothing.
     */
    public int getPropertyCount() {
        return 21;
    }

    /**
     * Primitive fields come back boxed: index 0 returns a Boolean, and index 3 returns an Integer
     * holding choosedSequence. Any index outside 0 to 20, including a negative one, returns null.
     */
    public Object getProperty(int __index) {

       Object __result;

        switch (__index) {
            case 0:
                __result = active;
                break;
            case 1:
                __result = canCurrentUserTakeTask;
                break;
            case 2:
                __result = choosedColleagueId;
                break;
            case 3:
                __result = choosedSequence;
                break;
            case 4:
                __result = colleagueId;
                break;
            case 5:
                __result = colleagueName;
                break;
            case 6:
                __result = companyId;
                break;
            case 7:
                __result = completeColleagueId;
                break;
            case 8:
                __result = completeType;
                break;
            case 9:
                __result = deadlineText;
                break;
            case 10:
                __result = historCompleteColleague;
                break;
            case 11:
                __result = historTaskObservation;
                break;
            case 12:
                __result = movementSequence;
                break;
            case 13:
                __result = processInstanceId;
                break;
            case 14:
                __result = status;
                break;
            case 15:
                __result = statusConsult;
                break;
            case 16:
                __result = taskCompletionDate;
                break;
            case 17:
                __result = taskCompletionHour;
                break;
            case 18:
                __result = taskObservation;
                break;
            case 19:
                __result = taskSigned;
                break;
            case 20:
                __result = transferredSequence;
                break;
            default:
                __result = null;
                break;
        }

        return __result;
    }

    /**
     * Converts loosely typed input per index. Boolean slots become true only for the exact text
     * "true". Int slots go through Integer.parseInt and throw NumberFormatException on text such
     * as "" or "12a". String and Date slots are cast directly and throw ClassCastException for
     * other types. A null argument throws NullPointerException at boolean and int indices but is
     * stored as null at cast indices; unknown indices are ignored.
     */
    public void setProperty(int __index, Object __obj) {

        switch (__index) {
            case 0:
                // Case-sensitive, so "TRUE" or "1" gives false here, whereas fromSoapObject uses
                // Boolean.valueOf, which also accepts "TRUE"; the two paths can read the same text
                // differently.
                active = "true".equals(__obj.toString());
                break;
            case 1:
                canCurrentUserTakeTask = "true".equals(__obj.toString());
                break;
            case 2:
                choosedColleagueId = (String) __obj;
                break;
            case 3:
                choosedSequence = Integer.parseInt(__obj.toString());
                break;
            case 4:
                colleagueId = (String) __obj;
                break;
            case 5:
                colleagueName = (String) __obj;
                break;
            case 6:
                companyId = Integer.parseInt(__obj.toString());
                break;
            case 7:
                completeColleagueId = (String) __obj;
                break;
            case 8:
                completeType = Integer.parseInt(__obj.toString());
                break;
            case 9:
                deadlineText = (String) __obj;
                break;
            case 10:
                historCompleteColleague = (String) __obj;
                break;
            case 11:
                historTaskObservation = (String) __obj;
                break;
            case 12:
                movementSequence = Integer.parseInt(__obj.toString());
                break;
            case 13:
                processInstanceId = Integer.parseInt(__obj.toString());
                break;
            case 14:
                status = Integer.parseInt(__obj.toString());
                break;
            case 15:
                statusConsult = Integer.parseInt(__obj.toString());
                break;
            case 16:
                // No text parsing happens on this path, unlike fromSoapObject, so the value must
                // already be a java.util.Date or null.
                taskCompletionDate = (java.util.Date) __obj;
                break;
            case 17:
                taskCompletionHour = Integer.parseInt(__obj.toString());
                break;
            case 18:
                taskObservation = (String) __obj;
                break;
            case 19:
                taskSigned = "true".equals(__obj.toString());
                break;
            case 20:
                transferredSequence = Integer.parseInt(__obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Fills only the name and type of the supplied PropertyInfo. The names are the same keys
     * toSoapObject writes and fromSoapObject matches, and primitive fields report their wrapper
     * classes. The Hashtable argument is never read, and an out-of-range index leaves the
     * PropertyInfo untouched.
     */
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int __index, java.util.Hashtable __table, org.ksoap2.serialization.PropertyInfo __info) {

        switch (__index) {
            case 0:
                __info.name = "active";
                __info.type = Boolean.class;
                break;
            case 1:
                __info.name = "canCurrentUserTakeTask";
                __info.type = Boolean.class;
                break;
            case 2:
                __info.name = "choosedColleagueId";
                __info.type = String.class;
                break;
            case 3:
                __info.name = "choosedSequence";
                __info.type = Integer.class;
                break;
            case 4:
                __info.name = "colleagueId";
                __info.type = String.class;
                break;
            case 5:
                __info.name = "colleagueName";
                __info.type = String.class;
                break;
            case 6:
                __info.name = "companyId";
                __info.type = Integer.class;
                break;
            case 7:
                __info.name = "completeColleagueId";
                __info.type = String.class;
                break;
            case 8:
                __info.name = "completeType";
                __info.type = Integer.class;
                break;
            case 9:
                __info.name = "deadlineText";
                __info.type = String.class;
                break;
            case 10:
                __info.name = "historCompleteColleague";
                __info.type = String.class;
                break;
            case 11:
                __info.name = "historTaskObservation";
                __info.type = String.class;
                break;
            case 12:
                __info.name = "movementSequence";
                __info.type = Integer.class;
                break;
            case 13:
                __info.name = "processInstanceId";
                __info.type = Integer.class;
                break;
            case 14:
                __info.name = "status";
                __info.type = Integer.class;
                break;
            case 15:
                __info.name = "statusConsult";
                __info.type = Integer.class;
                break;
            case 16:
                __info.name = "taskCompletionDate";
                __info.type = java.util.Date.class;
                break;
            case 17:
                __info.name = "taskCompletionHour";
                __info.type = Integer.class;
                break;
            case 18:
                __info.name = "taskObservation";
                __info.type = String.class;
                break;
            case 19:
                __info.name = "taskSigned";
                __info.type = Boolean.class;
                break;
            case 20:
                __info.name = "transferredSequence";
                __info.type = Integer.class;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new element with the given name in the inherited namespace and adds children in
     * declaration order. The twelve boolean and int fields are always added. The nine String and
     * Date fields are added only when non-null, so a freshly constructed object yields twelve
     * children and a fully populated one yields twenty-one.
     */
    @Override
    public org.ksoap2.serialization.SoapObject toSoapObject(String name) {

        org.ksoap2.serialization.SoapObject so = new org.ksoap2.serialization.SoapObject(namespace, name);

        // Primitives are autoboxed and always added, so an unset flag or number goes out as false
        // or 0 rather than being left out.
        so.addProperty("active", active);

        so.addProperty("canCurrentUserTakeTask", canCurrentUserTakeTask);

        // While the field is null, no child is added for it at all, so the element has fewer
        // children than getPropertyCount reports.
        if (choosedColleagueId != null) {
            so.addProperty("choosedColleagueId", choosedColleagueId);
        }

        so.addProperty("choosedSequence", choosedSequence);

        if (colleagueId != null) {
            so.addProperty("colleagueId", colleagueId);
        }

        if (colleagueName != null) {
            so.addProperty("colleagueName", colleagueName);
        }

        so.addProperty("companyId", companyId);

        if (completeColleagueId != null) {
            so.addProperty("completeColleagueId", completeColleagueId);
        }

        so.addProperty("completeType", completeType);

        if (deadlineText != null) {
            so.addProperty("deadlineText", deadlineText);
        }

        if (historCompleteColleague != null) {
            so.addProperty("historCompleteColleague", historCompleteColleague);
        }

        if (historTaskObservation != null) {
            so.addProperty("historTaskObservation", historTaskObservation);
        }

        so.addProperty("movementSequence", movementSequence);

        so.addProperty("processInstanceId", processInstanceId);

        so.addProperty("status", status);

        so.addProperty("statusConsult", statusConsult);

        // Added as the Date object itself; its text form in the message is left to the serializer
        // that writes the envelope.
        if (taskCompletionDate != null) {
            so.addProperty("taskCompletionDate", taskCompletionDate);
        }

        so.addProperty("taskCompletionHour", taskCompletionHour);

        if (taskObservation != null) {
            so.addProperty("taskObservation", taskObservation);
        }

        so.addProperty("taskSigned", taskSigned);

        so.addProperty("transferredSequence", transferredSequence);

        return so;
    }

    /**
     * Reads every child of the given element by position and matches its name against the 21 known
     * names, converting the value's text through the setters. Children with other names are
     * ignored, and a repeated name keeps the last value. Fields whose names never appear keep what
     * they held before, so reusing an instance can mix old and new data.
     */
    @Override
    public void fromSoapObject(org.ksoap2.serialization.SoapObject soapObject) {

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {

            org.ksoap2.serialization.PropertyInfo info = new org.ksoap2.serialization.PropertyInfo();
            soapObject.getPropertyInfo(i, info);
            String propertyName = info.name;
            // If a child's value is null and its name matches, the toString call in that branch
            // throws NullPointerException.
            Object propertyValue = soapObject.getProperty(i);

            // Nested elements are skipped, so a child that arrives as a complex SoapObject leaves
            // its field unchanged.
            if (propertyValue instanceof org.ksoap2.serialization.SoapObject) {
                continue;
            }

            // Each check is a separate if rather than else-if, so every child is compared with all
            // 21 names, and at most one can match. Boolean.valueOf ignores case, so "true" and
            // "TRUE" both give true and any other text, including "1", gives false.
            if ("active".equals(propertyName)){
                this.setActive(Boolean.valueOf(propertyValue.toString()));
            }

            if ("canCurrentUserTakeTask".equals(propertyName)){
                this.setCanCurrentUserTakeTask(Boolean.valueOf(propertyValue.toString()));
            }

            if ("choosedColleagueId".equals(propertyName)){
                this.setChoosedColleagueId(propertyValue.toString());
            }

            if ("choosedSequence".equals(propertyName)){
                // Integer.valueOf parses decimal text and the result is unboxed into the int
                // setter: "7" stores 7, while "" or "7.0" throws NumberFormatException, leaving
                // the remaining children unread.
                this.setChoosedSequence(Integer.valueOf(propertyValue.toString()));
            }

            if ("colleagueId".equals(propertyName)){
                this.setColleagueId(propertyValue.toString());
            }

            if ("colleagueName".equals(propertyName)){
                this.setColleagueName(propertyValue.toString());
            }

            if ("companyId".equals(propertyName)){
                this.setCompanyId(Integer.valueOf(propertyValue.toString()));
            }

            if ("completeColleagueId".equals(propertyName)){
                this.setCompleteColleagueId(propertyValue.toString());
            }

            if ("completeType".equals(propertyName)){
                this.setCompleteType(Integer.valueOf(propertyValue.toString()));
            }

            if ("deadlineText".equals(propertyName)){
                this.setDeadlineText(propertyValue.toString());
            }

            if ("historCompleteColleague".equals(propertyName)){
                this.setHistorCompleteColleague(propertyValue.toString());
            }

            if ("historTaskObservation".equals(propertyName)){
                this.setHistorTaskObservation(propertyValue.toString());
            }

            if ("movementSequence".equals(propertyName)){
                this.setMovementSequence(Integer.valueOf(propertyValue.toString()));
            }

            if ("processInstanceId".equals(propertyName)){
                this.setProcessInstanceId(Integer.valueOf(propertyValue.toString()));
            }

            if ("status".equals(propertyName)){
                this.setStatus(Integer.valueOf(propertyValue.toString()));
            }

            if ("statusConsult".equals(propertyName)){
                this.setStatusConsult(Integer.valueOf(propertyValue.toString()));
            }

            if ("taskCompletionDate".equals(propertyName)){
                // Turning the text into a Date is left entirely to the inherited convertDate.
                this.setTaskCompletionDate(convertDate(propertyValue.toString()));
            }

            if ("taskCompletionHour".equals(propertyName)){
                this.setTaskCompletionHour(Integer.valueOf(propertyValue.toString()));
            }

            if ("taskObservation".equals(propertyName)){
                this.setTaskObservation(propertyValue.toString());
            }

            if ("taskSigned".equals(propertyName)){
                this.setTaskSigned(Boolean.valueOf(propertyValue.toString()));
            }

            if ("transferredSequence".equals(propertyName)){
                // This is the last name checked; a child that matched none of the 21 names passes
                // through the loop with no effect.
                this.setTransferredSequence(Integer.valueOf(propertyValue.toString()));
            }

        }
    }

}
