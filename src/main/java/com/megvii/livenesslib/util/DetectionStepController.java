/*
 * Holds the random step list and the one step TextView placed over the bottom tips. resetSteps,
 * run through prepare, must come before showStep, and init must come before showStep and
 * checkBalance, since those use steps and stepText; release removes the view again. faceTooLarge
 * is remembered so that both showStep and checkBalance choose between the distance warning and the
 * action prompt.
 */
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenesslib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 检测步骤：draws the actions the user is asked for, in random order, and shows the current one in
 * the step view that takes the bottom tips' place. The number of actions is the launching
 * intent's "actionCount", all of them when it has none.
 */
public class DetectionStepController {

    /**
     * The pool that steps are drawn from; its length caps the action count.
     */
    private static final Detector.DetectionType[] ACTIONS = {Detector.DetectionType.BLINK,
            Detector.DetectionType.MOUTH, Detector.DetectionType.POS_YAW, Detector.DetectionType.POS_PITCH};

    public List<Detector.DetectionType> steps;
    /**
     * Holds only the step TextView once init has run.
     */
    public View[] stepViews;
    /**
     * Index of the step shown; -1 while none is.
     */
    public int currentStep = -1;
    private Activity activity;
    private RelativeLayout rootLayout;
    private TextView stepText;
    private boolean faceTooLarge;

    public DetectionStepController(Activity activity, RelativeLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    /**
     * Draws the first steps; may run off the main thread.
     */
    public void prepare() {
        resetSteps();
    }

    /**
     * Adds the step view where the bottom tips stand, hidden until the first step.
     */
    public void init() {
        stepText = new TextView(activity);
        stepText.setGravity(Gravity.CENTER);
        stepText.setTextColor(Color.WHITE);
        stepText.setTextSize(20);
        stepText.setVisibility(View.INVISIBLE);
        View tips = rootLayout.findViewById(R.id.liveness_layout_bottom_tips_head);
        // rootLayout must contain the bottom tips view; a copy of its layout params places the
        // step text where the tips are.
        rootLayout.addView(stepText, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) tips.getLayoutParams()));
        stepViews = new View[]{stepText};
    }

    public void resetSteps() {
        int count = activity.getIntent().getIntExtra("actionCount", ACTIONS.length);
        // Clamped to 1 through ACTIONS.length: actionCount 0 gives one step, 9 gives all four, and
        // 2 gives the first two actions of the shuffle.
        count = Math.max(1, Math.min(count, ACTIONS.length));
        List<Detector.DetectionType> drawn = new ArrayList<>(Arrays.asList(ACTIONS));
        Collections.shuffle(drawn);
        // The copy detaches steps from the shuffled list, so each call replaces steps with a fresh
        // draw of its own.
        steps = new ArrayList<>(drawn.subList(0, count));
    }

    /**
     * Shows the action asked for, and the seconds it may take in the countdown.
     */
    public void showStep(Detector.DetectionType type, long timeout) {
        // A type not among the steps sets currentStep to -1, and checkBalance then leaves the text
        // alone.
        currentStep = steps.indexOf(type);
        stepText.setText(faceTooLarge ? R.string.face_too_large : promptOf(type));
        // The countdown TextView is looked up in the root layout on every call, so the layout must
        // contain it.
        TextView timeoutText = (TextView) rootLayout.findViewById(R.id.detection_step_timeout_garden);
        timeoutText.setText(String.valueOf(timeout));
    }

    /**
     * While a step shows and the face is too close, the step view asks the user to move back
     * instead of naming the action.
     */
    public void checkBalance(boolean faceTooLarge) {
        // Only a change of state rewrites the text, so repeated calls with the same value do
        // nothing.
        if (this.faceTooLarge == faceTooLarge) {
            return;
        }
        this.faceTooLarge = faceTooLarge;
        if (currentStep >= 0 && currentStep < steps.size()) {
            stepText.setText(faceTooLarge ? R.string.face_too_large : promptOf(steps.get(currentStep)));
        }
    }

    private static int promptOf(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return R.string.meglive_step_blink;
            case MOUTH:
                return R.string.meglive_step_mouth;
            case POS_YAW:
                return R.string.meglive_step_yaw;
            // Any other type, POS_PITCH included, gets the pitch prompt.
            default:
                return R.string.meglive_step_pitch;
        }
    }

    public void release() {
        // Only removes the view; steps and currentStep are kept.
        rootLayout.removeView(stepText);
    }
}
