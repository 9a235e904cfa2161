package com.renvafen.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DetailScreenBinding;
import app.ui.handlers.BuyClickListener;
import app.usage.model.PurchaseSku;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;
import b.a.a.a.d_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.loopj.android.http.RequestParams;
import com.renvafen.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the plans (request type 2) and buys the chosen one through the Play billing client. An
 * old_user, sent here by the splash's plan check, also gets the plan's state (request type 4).
 */
public class PremiumActivity extends AppCompatActivity {

    public DetailScreenBinding binding;
    public PlanAdapter adapter;
    /**
     * Null until a plan is chosen.
     */
    public SkuSelection selection;
    public d_2 billingClient;

    public static class SkuSelection {
        public final List<PurchaseSku> skuList;
        public final int selectedIndex;

        public SkuSelection(List<PurchaseSku> skuList, int selectedIndex) {
            this.skuList = skuList;
            this.selectedIndex = selectedIndex;
        }
    }

    /**
     * One checkable row per plan; clicking a row chooses it.
     */
    public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PurchaseSku> plans = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            PurchaseSku plan = plans.get(position);
            row.setText(plan.sku + "  " + plan.price);
            row.setChecked(selection != null && selection.selectedIndex == position);
            row.setOnClickListener(view -> {
                selection = new SkuSelection(plans, position);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_premium, null, false);
        binding = new DetailScreenBinding((LinearLayoutCompat) root, root.findViewById(R.id.ll_header),
                root.findViewById(R.id.btn_buy), root.findViewById(R.id.ll_content), root.findViewById(R.id.ll_footer),
                root.findViewById(R.id.sv_plans), root.findViewById(R.id.rv_plans), root.findViewById(R.id.txt_subtitle),
                root.findViewById(R.id.txt_title));
        setContentView(binding.rootView);
        adapter = new PlanAdapter();
        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemsList.setAdapter(adapter);

        // A purchase is verified (type 11), or for an old user subscribed again (type 3); any other
        // answer of the billing side is shown as it is.
        billingClient = new d_2(this, (result, purchases) -> {
            if (result.a != 0 || purchases == null) {
                binding.titleText.setText(result.b);
                return;
            }
            boolean oldUser = getIntent().getBooleanExtra("old_user", false);
            for (Purchase purchase : purchases) {
                RequestParams params = new RequestParams();
                params.put("user_id", AppHelper.getUserId(this));
                params.put("purchase_token", purchase.b.optString("purchaseToken"));
                params.put("plan_sku", purchase.b.optString("productId"));
                new ApiResponseHandler(oldUser ? 3 : 11, this, true).sendRequest(oldUser ? "subscribe" : "verify_purchase", params, this);
            }
        });

        RequestParams params = new RequestParams();
        params.put("user_id", AppHelper.getUserId(this));
        new ApiResponseHandler(2, this, true).sendRequest("plans", params, this);
        if (getIntent().getBooleanExtra("old_user", false)) {
            new ApiResponseHandler(4, this, true).sendRequest("plan_status", params, this);
        }
    }

    /**
     * Request type 2's body: each plan with the billing client's SkuDetails for its sku.
     */
    public void handleResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.getBoolean("Result")) {
                return;
            }
            JSONArray resultData = object.getJSONArray("ResultData");
            ArrayList<String> skus = new ArrayList<>();
            for (int index = 0; index < resultData.length(); index++) {
                skus.add(resultData.getJSONObject(index).getString("plan_sku"));
            }
            List<SkuDetails> details = billingClient.i(skus);
            ArrayList<PurchaseSku> plans = new ArrayList<>();
            for (int index = 0; index < resultData.length(); index++) {
                PurchaseSku plan = new PurchaseSku();
                plan.sku = skus.get(index);
                plan.price = resultData.getJSONObject(index).getString("plan_price");
                plan.skuDetails = details.get(index);
                plans.add(plan);
            }
            adapter.plans = plans;
            adapter.notifyDataSetChanged();
            binding.actionButton.setOnClickListener(new BuyClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showActivePlan(JSONObject resultData) {
        binding.titleText.setText(getString(R.string.plan_active, resultData.optString("plan_sku"), resultData.optString("plan_mobile")));
    }

    public void onPlanExpired() {
        binding.titleText.setText(R.string.plan_expired2);
    }

    public void onPurchaseFailed() {
        binding.titleText.setText(R.string.purchase_failed);
    }
}
