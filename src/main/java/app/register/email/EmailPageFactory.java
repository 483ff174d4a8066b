package app.register.email;

/**
 * Index 0 of the flow. Each call creates a new lead-in page.
 */
public final class EmailPageFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmailPageFactory INSTANCE;

    @Override
    public final Object invoke() {
        return new app.login.email.LoginStartPage();
    }

    static {
        INSTANCE = new EmailPageFactory();
    }

    public EmailPageFactory() {
        super(0);
    }
}
