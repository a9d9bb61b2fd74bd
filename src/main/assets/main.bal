# main: the menu; LS_main places every view
size 320 480
ImageView imgtitle 0 0 320 48
Button imglistfile 0 0 120 80 text=پرونده های من
Button imgregister 0 0 120 80 text=پیش ثبت نام
Button imgloginspv 0 0 120 80 text=ورود ناظر
Button imgloginmojri 0 0 120 80 text=ورود مجری
Button imgsuggest 0 0 120 80 text=پیشنهادات
Button imgupdate 0 0 120 80 text=به روز رسانی
