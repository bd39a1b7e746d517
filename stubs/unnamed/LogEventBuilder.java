// Stands in for the scanner's log event builder: the model type and options of an event.
package unnamed;

public class LogEventBuilder {
    public final int code;
    public final boolean flag;
    public ModelType modelType;
    public OptionsInfo optionsInfo;

    public LogEventBuilder(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }
}
