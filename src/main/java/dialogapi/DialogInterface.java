package dialogapi;

public interface DialogInterface {
    void dismiss();
}
