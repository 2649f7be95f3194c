package com.eldero.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlFilter {

	/**
	 * 将不能存入XML的字符替换为空格
	 * 
	 * @param String
	 *            strText
	 * @param boolean onlyWord 是否只对微软的word文档进行过滤;
	 * @return String 直接可以存储到xml中。
	 */
	public String filterIllegalCharacter(String strText,boolean onlyWord){
		// With onlyWord set, text with no Word markup comes back unchanged, even if it holds
		// invalid chars.
		if(onlyWord){
			//判断文字是否是从word中复制的
			boolean dofilter = judgeWord(strText);
			
			if(dofilter)
				return filter(strText);			
		}else{
			return filter(strText);
		}
		
		return strText;
	}
	
	/**
	 * 判断字符串中是否有属于word格式的特征
	 * @param strText
	 * @return
	 */
	private boolean judgeWord(String strText){
		// Matches a tag holding class="MsoNormal" or an attribute value or style starting with
		// mso-, e.g. <span style="mso-font-kerning: 1.0pt">.
		String regEx = "((?i)<\\w[^>]*(( class=\"?MsoNormal\"?)|(=\"mso-)|( mso-)))" ;
		Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(strText);
		
		if(m.find()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 过滤特殊字符串
	 * @param strText
	 * @return
	 */
	private String filter(String strText){
		// A null or all-whitespace input gives "" rather than the input, so trailing or leading
		// blanks alone are dropped.
		if(strText == null)
			return "";
		if(strText.trim().length() == 0)
			return "";
		// Each invalid char is replaced in place by one space, so the length and the indexes stay
		// the same. A valid supplementary character takes two chars, so i skips its second half.
		for(int i = 0;i < strText.length();i++) {
			int ch = strText.codePointAt(i);
			boolean charValid = isChar(ch);
			if(!charValid)
				strText = new StringBuffer(strText.substring(0, i)).append(" ").append(strText.substring(i + 1)).toString();
			else
				i += Character.charCount(ch) - 1;
		}
		
		return strText;
	}
	
	/**
	 * 判断是否可以装入XML
	 *
	 * @return true 如果字符可以装入XML<BR></BR>
	 *		false 反之
	 */
	private boolean isChar(int c) {

		// The XML 1.0 Char ranges: tab, LF, CR, 0x20-0xD7FF, 0xE000-0xFFFD and 0x10000-0x10FFFF. A
		// lone surrogate char (0xD800-0xDFFF) fails; filter passes a whole supplementary pair in
		// as one code point.
		if ( (c >= 0x020) && (c <= 0x0D7FF) || (c == 0x0A) || (c == 0x09) || (c == 0x0D) || (c >= 0x0E000) && (c <= 0x0FFFD) || (c >= 0x10000) && (c <= 0x10FFFF))
			return true;
		else
			return false;
	}
	
	public static void main(String[] args) {
		String strText ="1234567890qazws缩短非稳婆；拉丝。劝我那，缩短非全无婆娑万年；拉开路怕两三的子恩情万年理论局oiwnkld色哦瓦dcrfvtgbyhnujmik,lo.;p[/]";
	
		String strWord = "<h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\"><span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\"><font face=\"宋体\"><span lang=\"EN-US\" /></font></font></span>&nbsp;</h3><h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\"><a name=\"_Toc213492517\"><span lang=\"EN-US\" style=\"mso-bidi-font-family: 宋体\"><span style=\"mso-list: Ignore\"><font face=\"宋体\" size=\"2\">1.1.1</font><span style=\"font: 7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span></span></span><font face=\"宋体\" size=\"2\">信息管理调整</font></a></h3><p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0pt 36pt\"><span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\"><font face=\"宋体\">栏目不在有&ldquo;信息审核&rdquo;属性。信息管理中涉及审核的相关操作全部去掉：审核、审核不通过、撤销审核。其他与审核有关的操作上的调整的详细描述见具体操作的描述。<span lang=\"EN-US\" /></font></font></span></p>";
		
		XmlFilter xml = new XmlFilter();
		System.out.println(xml.filterIllegalCharacter(strText, true));
		System.out.println("===================================================");
		System.out.println(xml.filterIllegalCharacter(strWord, true));
	}
}
