/*
 * Fills this view with a solid panel shape: a rectangle whose top-right corner is replaced by a
 * quarter of the ellipse inscribed in the view bounds. Each constructor calls init to turn drawing
 * on. onLayout caches the view size and rebuilds the paint and path through layout, and onDraw
 * fills that path with that paint, so drawing uses whatever the latest layout pass built. Each
 * method checks DexBridge for whether the SDK is enabled; when it is not, setup is skipped and
 * onMeasure reports a zero size. StartTimeStats measurements bracket most steps.
 */
package com.dorlebex.sdk.api.ui_views.new_panel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PanelShapeHandle extends View {

    /**
     * Fill paint, recreated on each layout pass from mPanelColor; it stays null until an onLayout
     * runs with the SDK enabled.
     */
    private Paint mPaint;
    /**
     * Closed outline filled by onDraw, rebuilt on each layout pass from the cached width and
     * height.
     */
    private Path mMainShapePath;
    /**
     * Width and height cached in onLayout from getWidth and getHeight; initMainShapePath reads
     * these fields, not the view itself.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * ARGB fill color. Only the (Context, int) constructor sets it, and only when the SDK is
     * enabled; otherwise it keeps the int default 0, which as a color is fully transparent.
     */
    private int mPanelColor;

    public PanelShapeHandle(Context context, int panelColor) {
        super(context);
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;I)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;I)V");
        // The view is only set up while the SDK is enabled
        if (DexBridge.startMeasureIfSDKEnabled("com.dorlebex|Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;I)V")) {
            this.mPanelColor = panelColor;
            init();
        }
        // stopMeasure is called on both branches, whether or not startMeasureIfSDKEnabled returned
        // true.
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;I)V");
    }

    /**
     * Used when inflating from XML; no color attribute is read here, so mPanelColor stays 0 and
     * the fill is transparent.
     */
    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.dorlebex|Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            init();
        }
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.dorlebex|Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")) {
            init();
        }
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.dorlebex|Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V")) {
            init();
        }
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    private void init() {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->init()V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex", "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->init()V");
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        // Renders the view into a hardware layer, an offscreen texture that the framework
        // composites.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->init()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the SDK disabled the view measures 0 x 0, so it takes no space in its parent.
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onLayout(ZIIII)V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex",
                "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onLayout(ZIIII)V");
        super.onLayout(changed, left, top, right, bottom);
        // The size has to be cached before layout() runs, because initMainShapePath builds the
        // path from these two fields; reading them earlier would use the previous pass's size.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        layout();
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onLayout(ZIIII)V");
    }

    /**
     * Rebuilds the paint and then the path on every layout pass; neither step reads what the other
     * builds.
     */
    private void layout() {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->layout()V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex", "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->layout()V");
        initShapePaint();
        initMainShapePath();
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->layout()V");
    }

    private void initMainShapePath() {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initMainShapePath()V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex",
                "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initMainShapePath()V");
        // The oval spans the whole view, so the arc's horizontal radius is half the width and its
        // vertical radius half the height.
        RectF arcOval = new RectF(0, 0, mViewWidth, mViewHeight);

        mMainShapePath = new Path();
        mMainShapePath.moveTo(0, 0);
        // Angle -90 is the top middle of the oval and the sweep goes clockwise to angle 0, the
        // right middle. Because the path is already at (0, 0), arcTo first draws a straight line
        // to the arc start. For a 100 x 40 view the outline runs (0, 0) to (50, 0), curves to
        // (100, 20), then goes on below.
        mMainShapePath.arcTo(arcOval, -90, 90);
        // Straight down the right edge from the arc's end to the bottom-right corner, (100, 40) in
        // the example.
        mMainShapePath.lineTo(mViewWidth, mViewHeight);
        mMainShapePath.lineTo(0, mViewHeight);
        // close() adds the left edge from (0, mViewHeight) back up to (0, 0), making a filled
        // region with a rounded top-right corner.
        mMainShapePath.close();
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initMainShapePath()V");
    }

    private void initShapePaint() {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initShapePaint()V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex",
                "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initShapePaint()V");
        mPaint = new Paint();
        // Paint defaults to FILL style, so drawPath fills the whole shape with this color.
        mPaint.setColor(mPanelColor);
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->initShapePaint()V");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.d("DORLEBEX|SafeDK: Execution> Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onDraw(Landroid/graphics/Canvas;)V");
        if (!DexBridge.isSDKEnabled("com.dorlebex")) {
            super.onDraw(canvas);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dorlebex",
                "Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onDraw(Landroid/graphics/Canvas;)V");
        // Draws the path and paint from the most recent onLayout; a new size shows only after the
        // next layout pass rebuilds them.
        canvas.drawPath(mMainShapePath, mPaint);
        super.onDraw(canvas);
        instance.stopMeasure("Lcom/dorlebex/sdk/api/ui_views/new_panel_view/PanelShapeHandle;->onDraw(Landroid/graphics/Canvas;)V");
    }
}
