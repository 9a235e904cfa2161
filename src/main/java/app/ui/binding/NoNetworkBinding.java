package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.R;

/**
 * A convenience class to generate views for R layout file.
 */
public final class NoNetworkBinding {
    public final RelativeLayout rootView;
    public final TextView okButton;

    /**
     * Only the root and txtIntOk, exposed as okButton, are stored; the other views are checked
     * during inflate but not kept.
     */
    public NoNetworkBinding(RelativeLayout rootView, LinearLayout lyLogo, TextView txtErrortext, TextView txtIntOk, TextView txtUname) {
        this.rootView = rootView;
        this.okButton = txtIntOk;
    }

    /**
     * Inflates with no parent, so no parent layout params are applied to the root. Throws
     * NullPointerException naming the first required view not found.
     */
    public static NoNetworkBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dailog_no_network, null, false);

        // id tracks the view being looked up, so a missing one can be reported
        int id = R.id.ly_logo;
        LinearLayout lyLogo = view.findViewById(R.id.ly_logo);
        if (lyLogo != null) {
            id = R.id.txt_errortext;
            TextView txtErrortext = view.findViewById(R.id.txt_errortext);
            if (txtErrortext != null) {
                id = R.id.txt_int_Ok;
                TextView txtIntOk = view.findViewById(R.id.txt_int_Ok);
                if (txtIntOk != null) {
                    id = R.id.txt_uname;
                    TextView txtUname = view.findViewById(R.id.txt_uname);
                    if (txtUname != null) {
                        // The root is cast to RelativeLayout, so the layout's root element must be
                        // one.
                        return new NoNetworkBinding((RelativeLayout) view, lyLogo, txtErrortext, txtIntOk, txtUname);
                    }
                }
            }
        }

        // Each lookup sets id before searching, so id names the view that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
