/*
 * Custom view that draws a capsule-shaped progress bar: a rounded background filling the whole
 * view and, over it, a rounded bar whose width is the share currentProgress / maxProgress of the
 * view width. Attributes from the OvalPb styleable set the radius, max, progress and both colors,
 * and they are read before the paints are built so the paints pick up the XML colors. Changing
 * progress, max or colors calls invalidate, so onDraw rebuilds both rectangles from the current
 * size.
 */
package com.pelvino.driverecorder.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.pelvino.driverecorder.R

/**
 * @describe 描述 ：胶囊进度条
 */
class OvalHorizontalPb : View {
    //进度条矩形圆角半径
    private var progressdius: Int

    //最大进度
    var maxProgress: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    //当前进度
    private var currentProgress = 0f

    //背景图画笔
    private lateinit var backgroundPaint: Paint

    //进度图画笔
    private lateinit var progressPaint: Paint

    /**
     * Resource defaults, kept unless XML attributes or initParam replace them before initPaint
     * runs.
     */
    private var progressBarBgColor = getColor(R.color.color_F5F7FA)
    private var progressPbColor = getColor(R.color.color_blue)

    //背景图Rect
    private lateinit var backgroundRect: RectF

    //进度图Rect
    private var progressRect: RectF? = null

    constructor(context: Context) : super(context) {
        progressdius = dp2px(5)
        initPaint()
        setProgress(currentProgress)

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        progressdius = dp2px(5)
        attrs?.let {
            init(it)
        }

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        progressdius = dp2px(5)
        attrs?.let {
            init(it)
        }
    }

    private fun init(attrs: AttributeSet) {
        // Attributes must be read first, because initPaint copies the color fields into the
        // paints.
        initAttr(attrs)
        initPaint()
        setProgress(currentProgress)
    }

    private fun initAttr(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalPb)
        // An XML layout without progressRadius gets 15dp, while views created in code keep the 5dp
        // set in the constructor.
        progressdius = typedArray.getDimensionPixelSize(R.styleable.OvalPb_progressRadius, dp2px(15))
        maxProgress = typedArray.getFloat(R.styleable.OvalPb_maxProgress, 100f)
        currentProgress = typedArray.getFloat(R.styleable.OvalPb_currentProgress, 0f)
        progressBarBgColor = typedArray.getColor(R.styleable.OvalPb_progressBarBgColor,progressBarBgColor)
        progressPbColor = typedArray.getColor(R.styleable.OvalPb_progressPbColor,progressPbColor)
        typedArray.recycle()
    }

    //画笔初始化
    private fun initPaint() {
        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = progressBarBgColor
        progressPaint = Paint()
        progressPaint.color = progressPbColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //背景
        val rectWidth = width.toFloat()
        val rectHeight = height.toFloat()
        backgroundRect = RectF(0f, 0f, rectWidth, rectHeight)
        // Example: progress 30 of 100 in a 200px-wide view gives a 60px bar.
        val currentWidth = (currentProgress / maxProgress) * width
        //进度
        progressRect = RectF(0f, 0f, currentWidth, rectHeight)
        //画背景
        canvas.drawRoundRect(
            backgroundRect,
            progressdius.toFloat(),
            progressdius.toFloat(),
            backgroundPaint
        )
        //画进度
        progressRect?.let {
            canvas.drawRoundRect(
                it,
                (width / 2).toFloat(),
                (width / 2).toFloat(),
                progressPaint
            )
        }
    }

    //设置进度
    fun setProgress(currentProgress: Float) {
        this.currentProgress = currentProgress
        //重画
        invalidate()
    }

    /**
     * Paints are rebuilt here because changing the color fields alone does not alter the existing
     * paints.
     */
    fun initParam(currentProgress: Float, progressBarBgColor: Int,progressPbColor: Int) {
        this.currentProgress = currentProgress
        this.progressBarBgColor = progressBarBgColor
        this.progressPbColor = progressPbColor
        initPaint()
        setProgress(currentProgress)
    }


    private fun dp2px(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: 5dp at density 2.75 is 13.75, plus 0.5 gives 14.25,
        // truncated to 14.
        return (dp * density + 0.5f).toInt()
    }

    private fun getColor(colorId: Int): Int = ContextCompat.getColor(context,colorId)

}
