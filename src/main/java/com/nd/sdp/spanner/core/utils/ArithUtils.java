/*
 * Double arithmetic routed through BigDecimal.valueOf, which uses each double's shortest decimal
 * form, so for example add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004. NaN or infinite
 * operands make valueOf throw NumberFormatException; the trace is printed and the plain double
 * operation is returned instead. format rounds a value to a given number of decimal places.
 */
package com.nd.sdp.spanner.core.utils;

import java.math.BigDecimal;

/**
 * 浮動小数点数の計算の誤差の発生しやすい
 * @use 浮動小数点数の使用計算は、BigDecimal
 */
public final class ArithUtils
{
    /**
     * 2つのdoubleの足し算
     * @param   value0  第1算出対象
     * @param   value1  第2算出対象
     * @return  2つのdouble足し算結果
     */
    public static double add(double value0, double value1)
    {
        // Adding or subtracting zero returns value0 as is and skips the BigDecimal conversion.
        if( 0 == value1)
        {   return value0;  }

        BigDecimal  dec0    = null;
        BigDecimal  dec1    = null;
        try
        {
            dec0    = BigDecimal.valueOf(value0);
            dec1    = BigDecimal.valueOf(value1);
        }
        catch (NumberFormatException e)
        {   e.printStackTrace();    }
        if (null != dec0 && null != dec1)
        {   return  dec0.add(dec1).doubleValue();   }
        return  (value0 + value1);
    }

    /**
     * 2つのdoubleの引き算
     * @param   value0  第1算出対象
     * @param   value1  第2算出対象
     * @return  2つのdouble引き算結果
     */
    public static double sub(double value0, double value1)
    {
        if( 0 == value1)
        {   return value0;  }

        BigDecimal  dec0    = null;
        BigDecimal  dec1    = null;
        try
        {
            dec0    = BigDecimal.valueOf(value0);
            dec1    = BigDecimal.valueOf(value1);
        }
        catch (NumberFormatException e)
        {   e.printStackTrace(); }
        if (null != dec0 && null != dec1)
        {   return  dec0.subtract(dec1).doubleValue();   }
        return  (value0 - value1);
    }

    /**
     * 2つのdoubleの掛け算
     * @param   value0  第1算出対象
     * @param   value1  第2算出対象
     * @return  2つのdouble掛け算結果
     */
    public static double mul(double value0, double value1)
    {
        // A zero factor returns that zero operand itself, so the result keeps that operand's sign,
        // for example -0.0.
        if( 0 == value0)
        {   return value0;  }
        if( 0 == value1)
        {   return value1;  }

        BigDecimal  dec0    = null;
        BigDecimal  dec1    = null;
        try
        {
            dec0    = BigDecimal.valueOf(value0);
            dec1    = BigDecimal.valueOf(value1);
        }
        catch (NumberFormatException e)
        {   e.printStackTrace();    }
        if (null != dec0 && null != dec1)
        {   return  dec0.multiply(dec1).doubleValue();   }
        return  (value0 * value1);
    }

    /**
     * 2つのdoubleの割り算
     * @param   value0  第1算出対象
     * @param   value1  第2算出対象
     * @return  2つのdouble割り算結果
     */
    public static double div(double value0, double value1)
    {
        if( 0 == value0)
        {   return value0;  }
        // Division by zero stays in double arithmetic, giving ±Infinity or NaN rather than the
        // ArithmeticException BigDecimal would throw. value0 is non-zero by this point.
        if( 0 == value1)
        {   return (value0 / value1);  }

        BigDecimal  dec0    = null;
        BigDecimal  dec1    = null;
        try
        {
            dec0    = BigDecimal.valueOf(value0);
            dec1    = BigDecimal.valueOf(value1);
        }
        catch (NumberFormatException e)
        {   e.printStackTrace();    }
        if (null != dec0 && null != dec1)
        {
            // divide without a scale throws ArithmeticException when the quotient does not
            // terminate, as with 1/3; that case falls back to double division. 1.0/4.0 gives an
            // exact 0.25 through BigDecimal.
            try
            {   return  dec0.divide(dec1).doubleValue();   }
            catch (ArithmeticException e)
            {   /* 割り切れない場合はdoubleで計算 */   }
        }
        return  (value0 / value1);
    }

    /**
     * 浮動小数点数の第2位の数字を保留
     *
     * @param   value   浮動小数点数
     * @return 小数点以下第2桁表示
     */
    public static double format(double value)
    {   return format(value, 2);    }

    /**
     * 浮動小数点数を指定桁表示
     *
     * @param   value   浮動小数点数
     * @param   scale   指定桁
     * @return  指定桁表示
     */
    public static double format(double value, int scale)
    {   return format(value, scale, BigDecimal.ROUND_HALF_UP);  }

    /**
     * 浮動小数点数を指定桁表示
     *
     * @param   value       浮動小数点数
     * @param   scale       指定桁
     * @param   roundMode   丸めモード
     * @return  指定桁表示
     */
    public static double format(double value, int scale, int roundMode)
    {
        // Dividing by 1 with a scale and rounding mode rounds the value. For example, 2.345 at
        // scale 2 with HALF_UP gives 2.35, because valueOf keeps the decimal digits "2.345". A
        // negative scale such as -1 rounds 123.0 to 120.0. NaN or infinite input returns the value
        // unchanged.
        try
        {
            BigDecimal  dec    =  BigDecimal.valueOf(value);
            if (null != dec)
            {   return  dec.divide(new BigDecimal(1), scale, roundMode).doubleValue();   }
        }
        catch (NumberFormatException e)
        {   e.printStackTrace();    }
        return value;
    }
}
